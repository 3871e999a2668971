/*
 * Handles the cancel button: it logs a canceled event under the effect's name and finishes the
 * activity.
 */
package com.appspot.swisscodemonkeys.effects.view;

import analytics.Tracker;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ImageEffectActivity activity;

	CancelClickListener(ImageEffectActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View clicked) {
		Tracker.trackEvent("effect", activity.effect.getName(), "canceled", 1);
		activity.finish();
	}
}
