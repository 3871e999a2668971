/*
 * Sits between the seek bar and the listeners of an EffectParameterSlider. Tracking start and stop
 * reach every listener at once. A progress change goes straight through when the slider's delay is
 * zero. Otherwise any pending update is cancelled and a new one is scheduled, so a burst of
 * changes can collapse into its last one.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

/**
 * Listener attached to the slider's seek bar. Forwards the events to the
 * slider's listeners.
 */
final class ParameterSliderListener implements
		SeekBar.OnSeekBarChangeListener {

	final EffectParameterSlider slider;

	ParameterSliderListener(EffectParameterSlider slider) {
		this.slider = slider;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (slider.delay == 0) {
			slider.dispatchProgressChanged(seekBar, progress, fromUser);
		} else {
			slider.cancelPendingUpdate();
			slider.scheduleProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener listener : slider.listeners) {
			listener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener listener : slider.listeners) {
			listener.onStopTrackingTouch(seekBar);
		}
	}
}
