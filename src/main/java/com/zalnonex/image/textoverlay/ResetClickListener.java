package com.zalnonex.image.textoverlay;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final TextSettingsActivity activity;

	ResetClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Resetting goes through the activity instead of the model directly.
		activity.revertChanges();
	}
}
