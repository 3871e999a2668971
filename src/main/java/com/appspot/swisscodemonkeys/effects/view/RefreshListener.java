/*
 * Re-runs the activity's preview update whenever the preview view changes size, so it is built
 * once it has real dimensions.
 */
package com.appspot.swisscodemonkeys.effects.view;

import cmn.OnSizeChangedListener;

final class RefreshListener implements OnSizeChangedListener {
	final ImageEffectActivity activity;

	RefreshListener(ImageEffectActivity act) {
		activity = act;
	}

	@Override
	public final void onSizeChanged() {
		activity.updatePreview();
	}
}
