/*
 * Takes the color chosen in the picker dialog and writes it to the text fill or the border of the
 * shared text style, based on the target fixed at construction. It then redraws the preview.
 */
package com.zalnonex.image.textoverlay;

import colorpicker.ColorSelectionListener;

final class ColorPickListener implements ColorSelectionListener {

	final TextSettingsActivity activity;
	final ColorTarget colorTarget;

	ColorPickListener(final TextSettingsActivity textSettingsActivity,
			final ColorTarget which) {
		activity = textSettingsActivity;
		colorTarget = which;
	}

	@Override
	public final void onColorSelected(final int color) {
		// A target matching neither case changes nothing, but the preview is still refreshed.
		switch (colorTarget) {
		case TEXT_COLOR:
			activity.textStyle.setTextColor(color);
			break;
		case BORDER_COLOR:
			activity.textStyle.setBorderColor(color);
			break;
		}
		activity.refreshPreview();
	}

}
