/*
 * Aligns the text being edited to the left by changing only the EditText's gravity.
 */
package com.zalnonex.image.textoverlay;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

/**
 * Sets left gravity; TextConfirmListener turns it into Paint.Align.LEFT on OK.
 */
final class LeftAlignClickListener implements View.OnClickListener {

	LeftAlignClickListener(final TextSettingsActivity textSettingsActivity,
			final EditText editText) {
		activity = textSettingsActivity;
		this.editText = editText;
	}

	final TextSettingsActivity activity;
	final EditText editText;

	@Override
	public final void onClick(final View v) {
		// Replaces the whole gravity value, so a centre or right alignment chosen earlier is
		// undone.
		editText.setGravity(Gravity.LEFT);
	}

}
