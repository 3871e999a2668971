/*
 * Applies pinch zoom to the layer found under the gesture's focus when it begins, keeping the
 * selection frame alive while scaling and scheduling its removal afterwards.
 */
package com.zalnonex.image.layer;

import android.view.ScaleGestureDetector;

final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final LayerImageView view;
    private float[] touchPoint = new float[2];
    private Layer touchedLayer = null;

    ScaleGestureListener(LayerImageView view) {
        super();

        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        boolean result = false;
        if (touchedLayer != null) {
            // Each step's factor is clamped to 0.1..5 and the product to 0.1..25: scale 4 with
            // factor 8 gives 4 * 5 = 20, and scale 20 with factor 2 gives 25.
            float scale = Math.max(0.1f, Math.min(Math.max(0.1f, Math.min(detector.getScaleFactor(), 5.0f)) * touchedLayer.getScale(), 25.0f));
            touchedLayer.setScale(scale);
            // Restarts LayerImageView's 2000 ms selection-frame window.
            view.lastEditTime = System.currentTimeMillis();
            view.invalidate();
            result = true;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        touchedLayer = null;
        view.scheduleRedraw();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        touchPoint[0] = detector.getFocusX();
        touchPoint[1] = detector.getFocusY();
        view.getInverseImageMatrix().mapPoints(touchPoint);

        touchedLayer = view.findLayerAt(touchPoint[0], touchPoint[1], null);
        return touchedLayer != null;
    }
}
