/*
 * Maps the outline seek bar onto the text style's border width and refreshes the preview while
 * dragging and again when dragging ends.
 */
package com.zalnonex.image.textoverlay;

import android.widget.SeekBar;

final class OutlineWidthListener implements SeekBar.OnSeekBarChangeListener {
	final TextSettingsActivity activity;

	OutlineWidthListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.refreshPreview();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is scaled to a fifth of its fraction. Progress 50 gives 0.1 and progress 100
		// gives 0.2.
		activity.textStyle.setBorderWidth(0.2f * progress / 100f);
		activity.refreshPreview();
	}
}
