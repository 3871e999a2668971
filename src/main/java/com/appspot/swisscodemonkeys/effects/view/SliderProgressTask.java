/*
 * A timer task holding one seek-bar change. When it runs on the timer's thread, it posts a
 * ProgressUpdateRunnable to the slider's handler, so the update runs on that handler's thread.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

import java.util.TimerTask;

final class SliderProgressTask extends TimerTask {
	final EffectParameterSlider slider;
	final SeekBar seekBar;
	final int progress;
	final boolean fromUser;

	SliderProgressTask(EffectParameterSlider sl, SeekBar sb,
			int p, boolean f) {
		slider = sl;
		seekBar = sb;
		progress = p;
		fromUser = f;
	}

	@Override
	public final void run() {
		slider.handler.post(new ProgressUpdateRunnable(this));
	}
}
