/*
 * Re-renders the preview for each progress change the slider passes to its listeners; the start
 * and end of tracking are ignored.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ModifyEffectView modifyView;

	SliderChangeListener(ModifyEffectView view) {
		modifyView = view;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		modifyView.updatePreview();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// Do nothing
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Do nothing
	}
}
