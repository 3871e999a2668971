/*
 * Opens the activity's color picker for the border color when the view is clicked, starting from
 * the current border color.
 */
package com.zalnonex.image.textoverlay;

import android.view.View;

final class BorderColorClickListener implements View.OnClickListener {
	final TextSettingsActivity activity;

	BorderColorClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showColorPicker(ColorTarget.BORDER_COLOR, activity.textStyle.getBorderColor());
	}
}
