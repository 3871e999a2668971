/*
 * Animates the nine values of a MatrixImageView's matrix from one array to another over DURATION
 * milliseconds. start() posts the first frame; each run() sets interpolated values, redraws the
 * view and reposts itself every 16 ms. It stops when the view's animation field no longer points
 * to this instance, or when the time is up.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.os.SystemClock;

final class MatrixAnimator implements Runnable {
	private static final long DURATION = 400L;

	private final float[] start;
	private final float[] end;
	private final float[] current;

	final MatrixImageView view;
	long startTime;

	MatrixAnimator(MatrixImageView view, float[] from, float[] to) {
		this.view = view;
		current = new float[9];
		start = from;
		end = to;

	}

	// Starts the animation after a short delay
	void start() {
		// The start time is shifted by the same 40 ms as the first post, so the first frame begins
		// at elapsed time zero.
		startTime = SystemClock.elapsedRealtime() + 40L;
		view.postDelayed(this, 40L);
	}

	@Override
	public final void run() {
		view.removeCallbacks(this);
		if (this != view.animation) {
			return;
		}

		// The last frame writes the exact end values and clears the view's animation, so the
		// matrix never stays at an interpolated value.
		if (SystemClock.elapsedRealtime() >= startTime + DURATION) {
			view.matrix.setValues(end);
			view.invalidateMatrix();
			view.cancelAnimation();
			return;
		}

		// The elapsed fraction goes through the view's shared interpolator; for example, 200 ms
		// into the 400 ms run gives an input of 0.5.
		float factor = MatrixImageView.overshootInterpolator
				.getInterpolation((SystemClock.elapsedRealtime() - startTime)
						/ (float) DURATION);

		for (int i = 0; i < 9; i++) {
			current[i] = start[i] + (end[i] - start[i]) * factor;
		}
		view.matrix.setValues(current);
		view.invalidateMatrix();
		view.postDelayed(this, 16L);
	}
}
