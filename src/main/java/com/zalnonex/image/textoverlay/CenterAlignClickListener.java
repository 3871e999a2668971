/*
 * Handles the center button in the edit-text dialog by centering the text in the field. The chosen
 * gravity becomes a paint alignment only when the dialog's OK is pressed.
 */
package com.zalnonex.image.textoverlay;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

final class CenterAlignClickListener implements View.OnClickListener {

	CenterAlignClickListener(final TextSettingsActivity textSettingsActivity,
			final EditText editText) {
		activity = textSettingsActivity;
		this.editText = editText;
	}

	final TextSettingsActivity activity;
	final EditText editText;

	@Override
	public final void onClick(final View v) {
		editText.setGravity(Gravity.CENTER_HORIZONTAL);
	}

}
