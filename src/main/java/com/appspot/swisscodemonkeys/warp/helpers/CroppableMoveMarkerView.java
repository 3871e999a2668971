package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import cmn.DisplayUtils;

import com.zalnonex.image.marker.MoveMarkerView;

/**
 * View that adds support for cropping.
 */
public class CroppableMoveMarkerView extends MoveMarkerView {

  /**
   * Minimum gap kept between opposite crop edges after a drag, in the same units as the crop
   * fields.
   */
  private int minCropSize = 10;
  public CroppableMoveMarkerView(Context context) {
    super(context);
    initPaints();
  }

  public CroppableMoveMarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  /**
   * The crop fields are in drawable coordinates and are mapped through matrix on every draw, so
   * the rect follows zoom and pan.
   */
  @Override
  public final void drawOverlay(Canvas canvas) {
    if (cropEnabled) {
      // We draw the crop rect in screen space.

      cropCorners[0] = cropLeft;
      cropCorners[1] = cropTop;
      cropCorners[2] = cropRight;
      cropCorners[3] = cropBottom;

      // The drawable's area, used as the clip rectangle.
      cropCorners[4] = 0;
      cropCorners[5] = 0;
      cropCorners[6] = drawable.getIntrinsicWidth();
      cropCorners[7] = drawable.getIntrinsicHeight();

      // One call maps both pairs of points: slots 0 to 3 hold the crop corners and slots 4 to 7
      // hold the drawable bounds.
      matrix.mapPoints(cropCorners);

      final float screenLeft = cropCorners[0];
      final float screenTop = cropCorners[1];
      final float screenRight = cropCorners[2];
      final float screenBottom = cropCorners[3];
      // The clip is the overlap of the padded view area and the mapped drawable, so the shade
      // never covers padding or empty background.
      final float clipTopLeftX = Math.max(getPaddingLeft(), cropCorners[4]);
      final float clipTopLeftY = Math.max(getPaddingTop(), cropCorners[5]);
      final float clipBottomRightX =
          Math.min(getWidth() - getPaddingRight(), cropCorners[6]);
      final float clipBottomRightY =
          Math.min(getHeight() - getPaddingBottom(), cropCorners[7]);
      // The restore below drops this clip, so handles on the crop border are drawn whole and not
      // cut off.
      canvas.save(Canvas.CLIP_SAVE_FLAG);

      canvas.clipRect(
          clipTopLeftX,
          clipTopLeftY,
          clipBottomRightX,
          clipBottomRightY);
      
      // The white outline under the black dashes keeps the border visible on both light and dark
      // images.
      canvas.drawRect(screenLeft, screenTop, screenRight, screenBottom, outlinePaint);
      canvas.drawRect(screenLeft, screenTop, screenRight, screenBottom, dashPaint);
      
      // Now, darken the parts outside the bounds.
      canvas.drawRect(clipTopLeftX, clipTopLeftY,
          clipBottomRightX, screenTop, shadePaint);
      
      canvas.drawRect(clipTopLeftX, screenBottom,
          clipBottomRightX, clipBottomRightY, shadePaint);
      
      // The side bands span only screenTop to screenBottom, so they do not overlap the full-width
      // top and bottom bands and darken any area twice.
      canvas.drawRect(clipTopLeftX, screenTop,
          screenLeft, screenBottom, shadePaint);
      
      canvas.drawRect(screenRight, screenTop,
          clipBottomRightX, screenBottom, shadePaint);
      
      canvas.restore();
      
      // Draw handles at corners and midpoints of sides.
      drawHandle(canvas, screenLeft, screenTop);
      drawHandle(canvas, screenLeft, screenBottom);
      drawHandle(canvas, screenRight, screenTop);
      drawHandle(canvas, screenRight, screenBottom);
      
      drawHandle(canvas, (screenLeft + screenRight) / 2, screenTop);
      drawHandle(canvas, (screenLeft + screenRight) / 2, screenBottom);
      drawHandle(canvas, screenLeft, (screenTop + screenBottom) / 2);
      drawHandle(canvas, screenRight, (screenTop + screenBottom) / 2);
    }
  }

  private void drawHandle(Canvas canvas, float x, float y) {
    // The handle is a 10dp square and hs is half its side, so the square is centred on (x, y).
    float hs = DisplayUtils.dp(10.0f) / 2;
    canvas.drawRect(x - hs, y - hs, x + hs, y + hs, handlePaint);
  }

  /**
   * Ending the touch drops an edge grab, so a later onTouchMove moves nothing.
   */
  @Override
  public final void onTouchEnd(boolean cancelled) {
    super.onTouchEnd(cancelled);
    horizontalDrag = -1;
    verticalDrag = -1;
  }

  /**
   * Applies the grab chosen in onTouchStart, where 1 means left or top and 2 means right or bottom.
   * For example, with cropRight 100, minCropSize 10 and a drag to 95, cropLeft becomes 90.
   */
  @Override
  public final void onTouchMove() {
    super.onTouchMove();

    if (horizontalDrag != -1 || verticalDrag != -1) {
      // Move the grabbed edges, keeping at least minCropSize between
      // opposite edges.
      if (horizontalDrag == 1) {
        cropLeft =
            Math.min(mappedPoint[0] + edgeOffset[0], cropRight - minCropSize);
      }

      if (horizontalDrag == 2) {
        cropRight =
            Math.max(mappedPoint[0] + edgeOffset[0], cropLeft + minCropSize);
      }

      if (verticalDrag == 1) {
        cropTop =
            Math.min(mappedPoint[1] + edgeOffset[1], cropBottom - minCropSize);
      }

      if (verticalDrag == 2) {
        cropBottom =
            Math.max(mappedPoint[1] + edgeOffset[1], cropTop + minCropSize);
      }
    }
  }

  /**
   * Only when crop is on and no marker is selected. Picks the grabbed edges by screen distance,
   * within 20dp. Each axis is chosen on its own, so touching a corner grabs two edges. On a narrow
   * rect the left or top edge wins.
   */
  @Override
  public final void onTouchStart() {
    super.onTouchStart();

    if (cropEnabled && selectedMarker == null) {
      cropCorners[0] = cropLeft;
      cropCorners[1] = cropTop;
      cropCorners[2] = cropRight;
      cropCorners[3] = cropBottom;
      matrix.mapPoints(cropCorners);
      horizontalDrag = -1;
      verticalDrag = -1;
      final float screenLeft = cropCorners[0];
      final float screenTop = cropCorners[1];
      final float screenRight = cropCorners[2];
      final float screenBottom = cropCorners[3];
      final float tolerance = DisplayUtils.dp(20.0f);

      // Look for a nearby edge. If found, lock onto that on drag.
      if (Math.abs(currentPoint[0] - screenLeft) < tolerance) {
        // Save offset to set the current transformed x value. This will only
        // be applied to affect the left edge.
        edgeOffset[0] = cropLeft - mappedPoint[0];
        horizontalDrag = 1;
      } else if (Math.abs(currentPoint[0] - screenRight) < tolerance) {
        edgeOffset[0] = cropRight - mappedPoint[0];
        horizontalDrag = 2;
      }

      if (Math.abs(currentPoint[1] - screenTop) < tolerance) {
        edgeOffset[1] = cropTop - mappedPoint[1];
        verticalDrag = 1;
      } else if (Math.abs(currentPoint[1] - screenBottom) < tolerance) {
        edgeOffset[1] = cropBottom - mappedPoint[1];
        verticalDrag = 2;
      }
    }
  }

  /**
   * Crop edges in drawable coordinates, 0 to 100 by default.
   */
  public float cropTop = 0;
  public float cropBottom = 100;
  public float cropLeft = 0;
  public float cropRight = 100;
  private float[] cropCorners = new float[8];
  private float[] edgeOffset = new float[2];
  /**
   * -1 means no edge is grabbed.
   */
  private int horizontalDrag = -1;
  private int verticalDrag = -1;
  private boolean cropEnabled = false;

  /**
   * When zoomToCrop is set, scales the crop rect to fill the padded view, less 8dp on each side.
   * For a 1000px view with no padding the usable width is 984. A 100-wide crop then gives a scale
   * of 9.84, unless the height allows less.
   */
  @Override
  public final void snapToFit() {
    if (!zoomToCrop) {
      super.snapToFit();
      return;
    }
    // Zoom to the crop rectangle, instead of fitting to screen.
    matrix.reset();
    super.invalidateMatrix();
    if (drawable != null) {
      final float cropBuf = DisplayUtils.dp(8.0f); // Give a cropBuf around crop.

      final float usableWidth =
          getWidth() - getPaddingRight()
          - getPaddingLeft() - cropBuf * 2;
      final float usableHeight =
          getHeight() - getPaddingTop()
          - getPaddingBottom() - cropBuf * 2;

      // The smaller ratio lets the whole crop fit on both axes.
      float zoomScale = Math.min(
          usableWidth / getCropWidth(),
          usableHeight / getCropHeight());

      matrix.postScale(zoomScale, zoomScale);
      super.invalidateMatrix();

      // Position the crop rect in screenspace.
      final float[] pos = new float[2];

      float pl = cropBuf + getPaddingLeft();
      float pr = cropBuf + getPaddingRight();
      float pt = cropBuf + getPaddingTop();
      float pb = cropBuf + getPaddingBottom();

      // Puts the crop's top-left corner at the padding plus cropBuf.
      pos[0] = pl - cropLeft * zoomScale;
      pos[1] = pt - cropTop * zoomScale;

      // Center the crop rect along any axis that has room to spare.
      final float xO = getWidth() - pl - pr - getCropWidth() * zoomScale;
      if (xO > 0) {
        pos[0] += xO / 2;
      }
      final float yO = getHeight() - pt - pb - getCropHeight() * zoomScale;
      if (yO > 0) {
        pos[1] += yO / 2;
      }

      translateBy(pos[0], pos[1]);
    }
  }

  private float getCropWidth() {
    return cropRight - cropLeft;
  }
  
  private float getCropHeight() {
    return cropBottom - cropTop;
  }

  /**
   * The setters do not invalidate, so a new value shows on the next draw.
   */
  public void setCropTop(float cropTop) {
    this.cropTop = cropTop;
  }
  public void setCropBottom(float cropBottom) {
    this.cropBottom = cropBottom;
  }
  public void setCropLeft(float cropLeft) {
    this.cropLeft = cropLeft;
  }
  public void setCropRight(float cropRight) {
    this.cropRight = cropRight;
  }
  /**
   * Skips the redraw when the value does not change.
   */
  public void setCropEnabled(boolean cropEnabled) {
    if (cropEnabled == this.cropEnabled) {
      return;
    }
    this.cropEnabled = cropEnabled;
    invalidate();
  }

  public void setMinCropSize(int minPx) {
    minCropSize = minPx;
  }

  private Paint outlinePaint;
  private Paint dashPaint;
  private Paint shadePaint;
  private Paint handlePaint;

  private void initPaints() {
    outlinePaint = new Paint();
    outlinePaint.setColor(0xffffffff);
    outlinePaint.setStyle(Paint.Style.STROKE);
    // Strokes are scaled by density, giving 2dp lines and 10dp dashes and gaps.
    final float dp = getResources().getDisplayMetrics().density;
    outlinePaint.setStrokeWidth(2.0f * dp);

    dashPaint = new Paint();
    dashPaint.setColor(0xff000000);
    dashPaint.setStyle(Paint.Style.STROKE);
    final float dashLen = 10 * dp;
    dashPaint.setPathEffect(new DashPathEffect(
        new float[] { dashLen, dashLen }, dashLen));
    dashPaint.setStrokeWidth(2.0f * dp);

    shadePaint = new Paint();
    shadePaint.setColor(0x88000000);
    handlePaint = new Paint();
    handlePaint.setColor(0xBBDDDDDD);
  }

  private boolean zoomToCrop = false;
  /**
   * Takes effect only at the next snapToFit.
   */
  public void setZoomToCrop(boolean zoomToCrop) {
    this.zoomToCrop = zoomToCrop;
  }
}
