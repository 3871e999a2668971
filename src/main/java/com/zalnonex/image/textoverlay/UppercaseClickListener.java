/*
 * Uppercases the whole dialog field in place; the style receives the new text only when OK is
 * pressed.
 */
package com.zalnonex.image.textoverlay;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class UppercaseClickListener implements View.OnClickListener {

	UppercaseClickListener(final TextSettingsActivity textSettingsActivity,
			final EditText editText) {
		activity = textSettingsActivity;
		this.editText = editText;
	}

	final TextSettingsActivity activity;
	final EditText editText;

	@Override
	public final void onClick(final View v) {
		final Editable text = editText.getText();
		// Uses the default locale's case rules, so the result can depend on the device language,
		// as with the Turkish dotted I.
		final String uppercaseString = text.toString().toUpperCase();
		editText.setText(uppercaseString);
	}

}
