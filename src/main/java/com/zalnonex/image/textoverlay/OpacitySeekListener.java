/*
 * Maps the opacity seek bar onto the activity's layer alpha and refreshes the preview on every
 * change, and once more when dragging stops.
 */
package com.zalnonex.image.textoverlay;

import android.widget.SeekBar;

final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextSettingsActivity activity;

	OpacitySeekListener(TextSettingsActivity activity) {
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
		// Progress becomes a fraction. For example, progress 75 gives alpha 0.75 and progress 0
		// gives 0.
		activity.layer.alpha = progress / 100f;
		activity.refreshPreview();
	}
}
