/*
 * Turns a two-finger rotation into a rotation of the layer under the gesture's focus point, which
 * also becomes selected; with no layer there the gesture is declined.
 */
package com.zalnonex.image.layer;

import com.appspot.swisscodemonkeys.image.TwoFingerGestureAdapter;
import com.appspot.swisscodemonkeys.image.TwoFingerGestureDetector;

final class RotateGestureListener extends TwoFingerGestureAdapter {
    final LayerImageView view;
    private float[] touchPoint = new float[2];
    private Layer touchedLayer = null;

    RotateGestureListener(LayerImageView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onGestureEnd() {
        touchedLayer = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onGestureBegin(TwoFingerGestureDetector detector) {
        touchPoint[0] = detector.focusX;
        touchPoint[1] = detector.focusY;
        // Focus comes in view coordinates, while layer bounds are in image coordinates.
        view.getInverseImageMatrix().mapPoints(touchPoint);

        touchedLayer = view.findLayerAt(touchPoint[0], touchPoint[1], null);
        return touchedLayer != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onGestureUpdate(TwoFingerGestureDetector detector) {
        if (touchedLayer != null) {
            float newAngle = touchedLayer.getRotation() + detector.getDeltaDegrees();
            // Java's % keeps the sign, so 350 + 20 becomes 10 and -350 - 20 becomes -10.
            newAngle %= 360;

            touchedLayer.setRotation(newAngle);
            view.invalidate();
        }
    }
}
