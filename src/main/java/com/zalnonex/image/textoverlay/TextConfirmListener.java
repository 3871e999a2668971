/*
 * Handles OK in the edit-text dialog. It copies the typed text into the style, turns the field's
 * horizontal gravity into a paint alignment, and redraws.
 */
package com.zalnonex.image.textoverlay;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.EditText;

final class TextConfirmListener implements DialogInterface.OnClickListener {

	TextConfirmListener(final TextSettingsActivity textSettingsActivity,
			final EditText editText) {
		activity = textSettingsActivity;
		this.editText = editText;
	}

	final TextSettingsActivity activity;
	final EditText editText;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.textStyle.setText(editText.getText().toString());
		// CENTER is the fallback. Any gravity other than exactly RIGHT or LEFT, for example
		// CENTER_HORIZONTAL, keeps it.
		Paint.Align align = Paint.Align.CENTER;
		// The mask drops vertical bits, so RIGHT|TOP still compares equal to RIGHT.
		final int horizontalGravity = editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (horizontalGravity == Gravity.RIGHT) {
			align = Paint.Align.RIGHT;
		} else if (horizontalGravity == Gravity.LEFT) {
			align = Paint.Align.LEFT;
		}
		activity.textStyle.setAlignment(align);
		activity.refreshPreview();
	}
}
