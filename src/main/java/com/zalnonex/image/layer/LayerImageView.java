package com.zalnonex.image.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cmn.DisplayUtils;
import cmn.Preconditions;
import cmn.SelectionListener;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.app.EffectCallback;
import com.appspot.swisscodemonkeys.effects.app.TouchImageView;
import com.appspot.swisscodemonkeys.image.TwoFingerGestureDetector;

import java.util.List;

/**
 * An Android View that allows the user to select, scale, move or rotate the layers of an image.
 */
public class LayerImageView extends TouchImageView implements EffectCallback {
    private final Paint paint = new Paint();
    /**
     * Layer position minus touch point, in image coordinates, so a drag keeps the grab point under
     * the finger.
     */
    protected float[] touchOffset = new float[2];
    /**
     * Top-left of the delete handle in view coordinates, as last drawn by onDraw. onTouchStart
     * hit-tests against it.
     */
    protected float[] handlePosition = new float[2];
    protected RectF selectionBounds = new RectF();

    /**
     * Time of the last move, scale or touch end. The selection frame is shown for 2000 ms after
     * it.
     */
    long lastEditTime;

    protected Layer touchedLayer;
    protected Layer selectedLayer;

    private final Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.layer_delete);
    private PathEffect dashEffect;

    private LayeredImageDrawable layerImage;
    private SelectionListener<Layer> selectionListener;
    private ScaleGestureDetector scaleDetector;
    private TwoFingerGestureDetector gestureDetector;

    public LayerImageView(Context context) {
        this(context, null);
    }

    public LayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToStrokeWidth(1.0F));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        float dashSize = DisplayUtils.dpToPx(5.0F);
        // setPathEffect returns the effect it was given, so dashEffect keeps the 5 dp on, 5 dp off
        // pattern for onDraw to reapply.
        dashEffect = paint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));

        // Create gesture detectors for pinch scaling and two-finger rotation.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener(this));
        gestureDetector = new TwoFingerGestureDetector(getContext(), new RotateGestureListener(this));

        // Define ourselves as only-touch-listener.
        setSingleTouchHandler(this);

        // No panning on the picture itself.
        setAllowMoving(false);
    }

    /**
     * Keeps the layer offset from the mapped touch point by touchOffset, and restarts the frame
     * timer.
     */
    private void moveTouchedLayer() {
        if (touchedLayer != null) {
            touchedLayer.setPosition(
                    mappedPoint[0] + touchOffset[0],
                    mappedPoint[1] + touchOffset[1]);
            lastEditTime = System.currentTimeMillis();
            invalidate();
        }
    }

    /**
     * Schedules a redraw shortly after the selection frame has timed out.
     */
    final void scheduleRedraw() {
        // 2020 ms is just past the 2000 ms limit in onDraw, so this redraw finds the frame expired
        // and drops it.
        getHandler().postDelayed(new InvalidateRunnable(this), 2020);
    }

    /**
     * Returns the topmost visible, editable layer at the given location and selects it.
     *
     * @return the layer, or null if there is none
     */
    protected final Layer findLayerAt(float x, float y, float[] offset) {
        Layer layer = null;

        if (layerImage != null) {
            final List<Layer> layers = layerImage.readOnlyLayers;
            final int layersCount = layers.size();
            // Walks from the end because later layers are drawn on top.
            for (int i = layersCount - 1; i >= 0; i--) {
                Layer l = layers.get(i);
                if (l.isVisible() && l.isEditable() && l.getBounds().contains(x, y)) {
                    layer = l;
                    break;
                }
            }
        }

        if (layer != null && offset != null) {
            offset[0] = layer.getX() - x;
            offset[1] = layer.getY() - y;
        }

        // Also runs on a miss, so tapping empty space clears the selection.
        setSelectedLayer(layer);
        return layer;
    }

    //
    // Implementation.
    //

    @Override
    public final void onTouchEnd(boolean cancelled) {
        if (touchedLayer != null) {
            touchedLayer = null;
        }
        invalidate();
        // Restart the frame timer and queue the redraw that hides it later.
        lastEditTime = System.currentTimeMillis();
        scheduleRedraw();
    }

    @Override
    public final void onTouchMove() {
        moveTouchedLayer();
        invalidate();
    }

    @Override
    public final void onTouchStart() {
        moveTouchedLayer();
        boolean removedLayer = false;

        // If a layer is currently selected and onDraw still shows its frame, check if the deletion
        // handle was pressed.
        if (selectedLayer != null && selectedLayer.isDeletable()
                && System.currentTimeMillis() - lastEditTime < 2000) {
            // Center of the handle, using integer halves: a 48 px handle gives an offset and
            // radius of 24.
            float x = handlePosition[0] + handleBitmap.getWidth() / 2;
            float y = handlePosition[1] + handleBitmap.getHeight() / 2;

            float ax = currentPoint[0];
            float ay = currentPoint[1];

            float dx = x - ax;
            float dy = y - ay;

            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // A tap counts when it lands inside the circle inscribed in the handle.
            if (distance < handleBitmap.getWidth() / 2) {
                layerImage.removeLayer(selectedLayer);
                setSelectedLayer(null);
                removedLayer = true;
            }
        }

        // The handle check must run first, because findLayerAt changes the selection.
        if (removedLayer) {
            invalidate();
        } else {
            touchedLayer = findLayerAt(mappedPoint[0], mappedPoint[1], touchOffset);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (selectedLayer != null) {
            long timeSinceLastEdit = System.currentTimeMillis() - lastEditTime;
            // The layer may have been removed from the image elsewhere, so the stale selection is
            // dropped.
            if (!layerImage.readOnlyLayers.contains(selectedLayer)) {
                setSelectedLayer(null);
            } else if (!selectedLayer.isDeletable() || timeSinceLastEdit >= 2000) {
                ; // Do nothing.
            } else {
                selectionBounds.set(selectedLayer.getBounds());

                matrix.mapRect(selectionBounds);

                // Solid black under dashed white keeps the frame visible on any background.
                paint.setColor(Color.BLACK);
                paint.setPathEffect(null);
                canvas.drawRect(selectionBounds, paint);
                paint.setColor(Color.WHITE);
                paint.setPathEffect(dashEffect);
                canvas.drawRect(selectionBounds, paint);

                // The handle is centered on the layer's top-left corner, mapped into view
                // coordinates.
                handlePosition[0] = selectedLayer.getBounds().left;
                handlePosition[1] = selectedLayer.getBounds().top;
                matrix.mapPoints(handlePosition);
                handlePosition[0] -= handleBitmap.getWidth() / 2;
                handlePosition[1] -= handleBitmap.getHeight() / 2;

                canvas.drawBitmap(handleBitmap, handlePosition[0], handlePosition[1], paint);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Only the superclass result is returned.
        boolean handled = super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return handled;
    }

    /**
     * Suppress the superclass's method.
     *
     * @param drawable unused
     */
    @Override
    public void setDrawable(Drawable drawable) {
        // Blocked so layerImage and the drawable cannot diverge. setImage calls the superclass
        // directly.
        Preconditions.reportFailure(new IllegalStateException(
                "don't call this method, use setImage"));
    }

    /**
     * Set the image displayed in this View.
     */
    public void setImage(LayeredImageDrawable image) {
        layerImage = image;
        super.setDrawable(image);
    }

    /**
     * Set the selected layer for user interaction.
     */
    public void setSelectedLayer(Layer layer) {
        setSelectedLayer(layer, true);
    }

    /**
     * Set the selected layer for user interaction, optionally without notifying the listener.
     */
    public void setSelectedLayer(Layer layer, boolean notifyListener) {
        // The listener fires only on an actual change and only when asked. A redraw happens on any
        // change.
        boolean changed = (this.selectedLayer != layer);
        this.selectedLayer = layer;
        if (notifyListener && selectionListener != null && changed) {
            selectionListener.onSelected(layer);
        }

        if (changed) {
            invalidate();
        }
    }

    /**
     * Set a callback called whenever the selected layer changes.
     */
    public void setSelectionListener(SelectionListener<Layer> listener) {
        selectionListener = listener;
    }
}
