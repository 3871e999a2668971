/*
 * Handles the right button in the edit-text dialog by setting the field's gravity to RIGHT. The
 * confirm listener maps that to a right paint alignment when OK is pressed.
 */
package com.zalnonex.image.textoverlay;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

final class RightAlignClickListener implements View.OnClickListener {

	RightAlignClickListener(final TextSettingsActivity textSettingsActivity,
			final EditText editText) {
		activity = textSettingsActivity;
		this.editText = editText;
	}

	final TextSettingsActivity activity;
	final EditText editText;

	@Override
	public final void onClick(final View v) {
		editText.setGravity(Gravity.RIGHT);
	}

}
