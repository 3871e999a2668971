package com.zalnonex.image.textoverlay;

import android.view.ScaleGestureDetector;

/**
 * Takes the pinch gestures of a TextOverlayView, so that its single-finger handling pauses while
 * one is in progress.
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TextOverlayView view;

	ScaleListener(TextOverlayView view) {
		this.view = view;
	}
}
