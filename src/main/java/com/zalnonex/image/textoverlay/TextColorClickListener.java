/*
 * Opens the activity's color picker for the text color when the view is clicked, starting from the
 * current text color.
 */
package com.zalnonex.image.textoverlay;

import android.view.View;

final class TextColorClickListener implements View.OnClickListener {
	final TextSettingsActivity activity;

	TextColorClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showColorPicker(ColorTarget.TEXT_COLOR, activity.textStyle.getTextColor());
	}
}
