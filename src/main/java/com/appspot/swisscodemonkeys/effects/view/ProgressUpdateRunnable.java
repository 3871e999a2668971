package com.appspot.swisscodemonkeys.effects.view;

/**
 * Delivers a delayed slider change on the slider's handler.
 */
final class ProgressUpdateRunnable implements Runnable {
	final SliderProgressTask task;

	ProgressUpdateRunnable(SliderProgressTask t) {
		task = t;
	}

	@Override
	public final void run() {
		task.slider.dispatchProgressChanged(task.seekBar, task.progress, task.fromUser);
	}
}
