/*
 * Paints finger strokes into the bitmap of one named BitmapLayer, while TouchImageView handles
 * panning and zooming. In a paint mode, setMode makes this view the single-touch handler. Its
 * touch callbacks then read the finger position, already mapped to image coordinates, from
 * mappedPoint. Points gather in a PointBuffer and are drawn as a joined line once they span 10dp
 * or the buffer fills, and again when the finger lifts. Color mode paints white and effect mode
 * paints transparent, both with SRC, so strokes replace layer pixels.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cmn.DisplayUtils;
import cmn.Preconditions;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.LayeredImageDrawable;

import java.util.List;

/**
 * A view to paint on one layer of a LayeredImageDrawable.
 * Strokes are drawn into the layer's bitmap with a blurred edge.
 */
public class EffectPaintView extends TouchImageView implements EffectCallback {
  private Bitmap bitmap;
  /**
   * Draws into the layer bitmap; when no image is set it is null and strokes are thrown away.
   */
  private Canvas canvas;

  /**
   * Measured in view pixels; it is the radius of the cursor circle and is turned into image units
   * for the stroke width.
   */
  private float fingerRadius;
  private final Paint colorPaint;
  private final Paint effectPaint;
  private final PointBuffer pointBuffer;
  private EditMode mode = EditMode.MOVE;
  private Paint cursorPaint;
  private boolean touching;

  public EffectPaintView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    colorPaint = createPaint(Color.WHITE, Paint.Style.FILL);
    colorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    effectPaint = createPaint(Color.TRANSPARENT, Paint.Style.FILL);
    effectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    setDrawDefaultCursor(true);
    pointBuffer = new PointBuffer();
  }

  private float toImageRadius(float radius) {
    // Maps a view-pixel length to image pixels: with the image shown at scale 2, a radius of 30
    // becomes 15.
    return getInverseImageMatrix().mapRadius(radius);
  }

  public EffectPaintView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EffectPaintView(Context context) {
    this(context, null, 0);
  }

  private static Paint createPaint(int color, Paint.Style style) {
    Paint p = new Paint();
    p.setAntiAlias(true);
    p.setDither(false);
    p.setFilterBitmap(true);
    p.setColor(color);
    p.setStyle(style);
    p.setStrokeJoin(Paint.Join.ROUND);
    p.setStrokeCap(Paint.Cap.ROUND);
    return p;
  }

  private void flushPoints(boolean keepLast) {
    List<PointF> list = pointBuffer.points.subList(0, pointBuffer.size);
    // Size is reset before the canvas check, so buffered points are dropped even when nothing can
    // be drawn.
    pointBuffer.size = 0;
    if (canvas == null) {
      return;
    }
    Paint paint = mode == EditMode.PAINT_COLOR ? colorPaint : effectPaint;
    // Example: a finger radius of 20 at zoom 2 gives 30 view pixels, a stroke 15 image pixels wide
    // and a blur radius of 2.5.
    paint.setStrokeWidth(toImageRadius(fingerRadius * 1.5f));
    paint.setMaskFilter(new BlurMaskFilter(paint.getStrokeWidth() / 6, BlurMaskFilter.Blur.NORMAL));
    PointF lastPointF = null;
    for (PointF pointF : list) {
      if (lastPointF == null) {
        canvas.drawPoint(pointF.x, pointF.y, paint);
      } else {
        canvas.drawLine(lastPointF.x, lastPointF.y, pointF.x, pointF.y, paint);
      }
      lastPointF = pointF;
    }
    // The last point is kept as the first point of the next batch, so the next line starts where
    // this one ended.
    if (keepLast && lastPointF != null) {
      pointBuffer.add(lastPointF.x, lastPointF.y);
    }
  }

  @Override
  public final void onTouchEnd(boolean cancelled) {
    touching = false;
    // When a second finger cancels the touch, buffered points are dropped without drawing;
    // otherwise they are drawn.
    if (cancelled) {
      pointBuffer.size = 0;
    } else {
      flushPoints(false);
    }
    invalidate();
  }

  @Override
  public final void onTouchMove() {
    float maxLength = toImageRadius(DisplayUtils.dpToPx(10.0f));
    PointF firstPoint = pointBuffer.size == 0 ? null : pointBuffer.points.get(0);
    float length;
    if (firstPoint == null) {
      // An empty buffer gives -1, so the first point is added without a flush.
      length = -1.0f;
    } else {
      float dx = firstPoint.x - mappedPoint[0];
      float dy = firstPoint.y - mappedPoint[1];
      length = (float) Math.sqrt(dy * dy + dx * dx);
    }
    // Draw the buffered stroke once it gets long or the buffer is full.
    if (length > maxLength || pointBuffer.size >= pointBuffer.capacity) {
      // Flushing before the add keeps size within capacity: a full buffer of 20 drops to 1 kept
      // point and then becomes 2.
      flushPoints(true);
    }
    pointBuffer.add(mappedPoint[0], mappedPoint[1]);
    invalidate();
  }

  @Override
  public final void onTouchStart() {
    // Shows the cursor circle until onTouchEnd ends the touch.
    touching = true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (touching && (mode == EditMode.PAINT_COLOR || mode == EditMode.PAINT_EFFECT)
        && this.canvas != null && cursorPaint != null) {
      // The cursor is drawn on the view canvas in view coordinates, not into the layer.
      canvas.drawCircle(currentPoint[0], currentPoint[1], fingerRadius, cursorPaint);
    }
  }

  public void setDrawDefaultCursor(boolean drawCursor) {
    if (drawCursor) {
      cursorPaint = createPaint(Color.RED, Paint.Style.STROKE);
      cursorPaint.setStrokeWidth(DisplayUtils.dpToStrokeWidth(1.0f));
    } else {
      cursorPaint = null;
    }
  }

  @Override
  public void setDrawable(Drawable d) {
    // Reports a failure and leaves the drawable unchanged; setImage reaches the parent through
    // super.setDrawable instead.
    Preconditions.reportFailure(new UnsupportedOperationException("Use setImage() instead"));
  }

  public void setFingerRadius(float fingerRadius) {
    this.fingerRadius = fingerRadius;
  }

  public void setImage(LayeredImageDrawable image, String layerName) {
    if (image == null) {
      bitmap = null;
      canvas = null;
    } else {
      BitmapLayer layer = (BitmapLayer) image.findLayerByName(layerName);
      bitmap = layer.bitmap;
      canvas = BitmapPool.getInstance().getCanvas(bitmap);
    }
    // Pending points belong to the previous image and must not be drawn on this one.
    pointBuffer.size = 0;
    super.setDrawable(image);
  }

  public void setMode(EditMode mode) {
    this.mode = mode;
    setSingleTouchHandler(mode == EditMode.MOVE ? null : this);
  }

  public void setOpacity(int opacity) {
    // Only color strokes take this alpha; effect strokes keep the alpha of effectPaint.
    colorPaint.setAlpha(opacity);
  }
}
