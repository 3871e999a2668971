/*
 * Closes the settings screen by finishing its activity whenever the attached view is clicked.
 */
package com.zalnonex.image.textoverlay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final TextSettingsActivity activity;

	CloseClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
