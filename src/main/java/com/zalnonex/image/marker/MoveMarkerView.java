/*
 * An image view that draws markers over a picture and lets one marker be dragged with a single
 * finger, while a lens above the finger shows the pixels under it. The touch callbacks drive it.
 * onTouchStart picks the marker under the finger and records the grab offset, onTouchMove maps the
 * finger back to image coordinates and moves that marker, and onTouchEnd drops the selection. Each
 * move goes through fitDrawable, which notifies the presenter and invalidates. setBitmap must run
 * before any marker is selected, because the lens draws through its shader.
 */
package com.zalnonex.image.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import cmn.DisplayUtils;

import com.appspot.swisscodemonkeys.effects.app.EffectCallback;
import com.appspot.swisscodemonkeys.effects.app.TouchImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MoveMarkerView extends TouchImageView implements EffectCallback {

    private static final String TAG = MoveMarkerView.class.getSimpleName();

    /**
     * Reused on every frame for the lens: it holds the image matrix shifted up by the lift
     * distance.
     */
    private final Matrix lensMatrix = new Matrix();

    public final List<MarkerItem> markers = new ArrayList<>();
    /**
     * The marker being dragged, or null. onTouchStart sets it and onTouchEnd clears it.
     */
    public MarkerItem selectedMarker;
    private MarkerItem lastSelectedMarker;

    /**
     * Finger position minus the marker's hit point at touch start, in view pixels. Subtracting it
     * on each move keeps the marker from jumping under the finger.
     */
    private final float[] touchOffset = new float[2];
    /**
     * Scratch arrays are reused across touches and draws so that no arrays are allocated per event
     * or frame.
     */
    private final float[] tmpPoint = new float[2];
    private final float[] markerPoint = new float[2];
    private final float[] origin = new float[2];
    private final float[] clipSize = new float[2];

    private boolean drawMarkers = true;

    private Paint shaderPaint = new Paint();
    private BitmapShader shader;
    private Paint lensBorderPaint = new Paint();
    private Paint shadowPaint;
    private MarkerPresenter presenter;

    public MoveMarkerView(Context context) {
        this(context, null);
    }

    public MoveMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lensBorderPaint.setColor(Color.WHITE);
        lensBorderPaint.setStyle(Paint.Style.STROKE);
        lensBorderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        lensBorderPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);

        // consumes touch events when moving markers:
        setSingleTouchHandler(this);
    }

    /**
     * Maps each marker into view pixels and asks it to hit-test the point. Among the hits, the one
     * whose hit point is nearest wins. The strict less-than keeps the first hit found on a tie,
     * which is the later-listed marker. On a hit, returnOffset gets the finger minus that hit
     * point.
     */
    public final MarkerItem findMarkerAt(float x, float y, float[] returnOffset) {
        MarkerItem markerAt = null;
        float selectedDistance = Float.MAX_VALUE;
        // moving backwards gives us topmost markers first:

        float[] markerPosition = new float[2];
        float[] hitBoxPosition = new float[2];
        float[] xy = new float[]{x, y};
        for (int i = markers.size() - 1; i >= 0; i--) {
            MarkerItem it = markers.get(i);
            markerPosition[0] = it.getPosition()[0];
            markerPosition[1] = it.getPosition()[1];
            // Positions are stored in image space; the matrix turns them into view pixels, the
            // same space as x and y.
            matrix.mapPoints(markerPosition);
            // The hit point starts at the mapped center. A marker may move it, and the distance
            // and offset below use whatever value it leaves.
            hitBoxPosition[0] = markerPosition[0];
            hitBoxPosition[1] = markerPosition[1];
            if (it.hitTest(xy, markerPosition, hitBoxPosition, this)) {
                // compute point -> marker distance
                float dx = hitBoxPosition[0] - xy[0];
                float dy = hitBoxPosition[1] - xy[1];
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                if (d < selectedDistance) {
                    selectedDistance = d;
                    markerAt = it;
                    if (returnOffset != null) {
                        returnOffset[0] = xy[0] - hitBoxPosition[0];
                        returnOffset[1] = xy[1] - hitBoxPosition[1];
                    }
                }
            }
        }

        // keep markers highlighted if they are selected:
        if (selectedMarker != null) {
            lastSelectedMarker = selectedMarker;
            selectedMarker.setSelected(true);
        }

        return markerAt;
    }

    /**
     * Lets the presenter refresh before the redraw request. With no presenter it only invalidates.
     */
    public void fitDrawable() {
        if (presenter != null) {
            presenter.refresh();
        }
        invalidate();
    }

    public void drawOverlay(Canvas canvas) {

    }

    /**
     * Maps the marker into view pixels. For the lens copy it lifts the point 75 dp so it lands at
     * the lens center drawn by onDraw. mapRadius(1) passes the current zoom in pixels per image
     * unit.
     */
    private void drawMarker(Canvas canvas, MarkerItem markerItem, boolean zoomed) {
        final Matrix m = matrix;
        tmpPoint[0] = markerItem.getPosition()[0];
        tmpPoint[1] = markerItem.getPosition()[1];
        m.mapPoints(tmpPoint);
        if (zoomed) {
            tmpPoint[1] -= DisplayUtils.dpToPx(75);
        }
        markerItem.draw(canvas, m, tmpPoint, m.mapRadius(1), zoomed);
    }

    /**
     * Appends to the end, so a new marker is drawn last and findMarkerAt finds it first.
     */
    public final void addMarker(MarkerItem markerItem) {
        markers.add(markerItem);
        lastSelectedMarker = markerItem;
    }

    public final void addMarkers(Collection<? extends MarkerItem> markerItemsList) {
        for (MarkerItem it : markerItemsList) {
            addMarker(it);
        }
    }

    @Override
    public void onTouchEnd(boolean cancelled) {
        // Ending the touch drops the selection before redrawing.
        if (selectedMarker != null) {
            selectedMarker.setSelected(false);
            selectedMarker = null;
        }
        invalidate();
    }

    @Override
    public void onTouchMove() {
        // Invalidates after the move so the lens follows the finger.
        moveSelectedMarker();
        invalidate();
    }

    @Override
    public void onTouchStart() {
        // Commits like onTouchMove, then reselects whatever marker lies under the current point,
        // refreshing touchOffset.
        moveSelectedMarker();
        // findMarkerAt writes touchOffset only on a hit. After a miss the old offset stays, but
        // with no selection it is not used.
        selectedMarker = findMarkerAt(currentPoint[0], currentPoint[1], touchOffset);
        if (selectedMarker != null) {
            lastSelectedMarker = selectedMarker;
            selectedMarker.setSelected(true);
        }

        invalidate();
    }

    /**
     * Subtracts the grab offset and maps the result back to image space with the inverse matrix.
     * For example, a finger at (120, 80) with offset (5, -3) puts the marker's mapped point at
     * (115, 83).
     */
    private void moveSelectedMarker() {
        tmpPoint[0] = currentPoint[0] - touchOffset[0];
        tmpPoint[1] = currentPoint[1] - touchOffset[1];
        getInverseImageMatrix().mapPoints(tmpPoint);

        if (selectedMarker != null) {
            selectedMarker.setPosition(tmpPoint[0], tmpPoint[1]);
            // updateMarkers lets the presenter refresh after the move.
            updateMarkers();
        }
    }

    protected void updateMarkers() {
        fitDrawable();
    }

    /**
     * Empties the list without changing selectedMarker and without redrawing.
     */
    public final void clearMarkers() {
        markers.clear();
    }

    /**
     * The drawing order matters. First the base image, then the overlay hook and all markers. The
     * lens goes on top: a dark disc, the image through the shader clipped to its bounds, the
     * selected marker again in lifted form, and finally the ring.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawMarkers) {
            drawOverlay(canvas);

            for (MarkerItem it : markers) {
                drawMarker(canvas, it, false);
            }

            if (selectedMarker != null && selectedMarker.isVisible()) {
                final float liftY = DisplayUtils.dpToPx(75);
                final float lensHalfWidth = DisplayUtils.dpToPx(50);

                // The shader draws the image at its on-screen place moved up by liftY. The disc
                // centered liftY above the marker therefore shows the pixels around the marker.
                lensMatrix.set(matrix);
                lensMatrix.postTranslate(0, -liftY);
                shader.setLocalMatrix(lensMatrix);

                markerPoint[0] = selectedMarker.getPosition()[0];
                markerPoint[1] = selectedMarker.getPosition()[1];
                matrix.mapPoints(markerPoint);

                // The black disc shows wherever the lens extends past the image, because the clip
                // below stops the shader at the image edge.
                canvas.drawCircle(markerPoint[0], markerPoint[1] - liftY, lensHalfWidth, shadowPaint);

                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // transform (0/0) of drawable and actual drawable size into ImageView coordinates;
                origin[0] = origin[1] = 0;
                clipSize[0] = drawable.getIntrinsicWidth();
                clipSize[1] = drawable.getIntrinsicHeight();
                // Mapping (0,0) and the intrinsic size gives the drawable's top-left and
                // bottom-right corners in view pixels, which serve as the clip rectangle.
                matrix.mapPoints(origin);
                matrix.mapPoints(clipSize);

                // clip to drawable:
                canvas.clipRect(origin[0], origin[1] - liftY, clipSize[0], clipSize[1] - liftY);
                canvas.drawCircle(markerPoint[0], markerPoint[1] - liftY, lensHalfWidth, shaderPaint);
                canvas.restore();
                drawMarker(canvas, selectedMarker, true);


                canvas.drawCircle(markerPoint[0], markerPoint[1] - liftY, lensHalfWidth, lensBorderPaint);
            }
        }
    }

    /**
     * Uses one bitmap both as the drawable and for a CLAMP shader used by the lens. Edge pixels
     * stretch past the image, but the clip in onDraw hides them.
     */
    public void setBitmap(Bitmap bitmap) {
        super.setDrawable(new BitmapDrawable(getResources(), bitmap));
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint.setShader(shader);
    }

    public void setDrawMarkers(boolean drawMarkers) {
        // Redraws only when the flag actually changes.
        if (this.drawMarkers != drawMarkers) {
            this.drawMarkers = drawMarkers;
            invalidate();
        }
    }

    /**
     * Changes the color and width without invalidating; the next draw uses them.
     */
    public void setLensBorderPaint(int lensBorderColor, float lensBorderWidth) {
        lensBorderPaint.setColor(lensBorderColor);
        lensBorderPaint.setStrokeWidth(lensBorderWidth);
    }

    public void setMarkerPresenter(MarkerPresenter presenter) {
        this.presenter = presenter;
    }
}
