/*
 * Click listener that opens the given activity's text-editing dialog when its view is clicked.
 */
package com.zalnonex.image.textoverlay;

import android.view.View;

final class EditTextClickListener implements View.OnClickListener {
	final TextSettingsActivity activity;

	EditTextClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showEditTextDialog();
	}
}
