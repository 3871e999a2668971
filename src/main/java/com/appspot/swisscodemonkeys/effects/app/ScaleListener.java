/*
 * Turns pinch gestures into zoom on a TouchImageView. Each scale step post-multiplies the view's
 * matrix by the detector's factor about the gesture focus, then refreshes the view. Every gesture
 * is accepted at its start.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final TouchImageView view;

	ScaleListener(TouchImageView imageView) {
		view = imageView;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// Scaling about the focus point keeps the spot between the fingers fixed on screen.
		view.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
				detector.getFocusX(), detector.getFocusY());
		view.invalidateMatrix();
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		// Nothing
	}
}
