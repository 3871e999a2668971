/*
 * Receives the finished render from renderCache. A bitmap is stored in the destination layer, the
 * dispatcher's notifier is posted on its handler, the result is set to RESULT_OK and an applied
 * event is logged. Null means the render ran out of memory and gives RESULT_FIRST_USER. In both
 * cases the activity finishes.
 */
package com.appspot.swisscodemonkeys.effects.view;

import analytics.Tracker;

import android.app.Activity;
import android.graphics.Bitmap;

import cmn.Callback;

import com.zalnonex.image.layer.ImageLayerDispatcher;

final class ResultCallback implements Callback {
	final ImageEffectActivity activity;

	ResultCallback(ImageEffectActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(Object result) {
		Bitmap b = (Bitmap) result;
		if (b != null) {
			activity.targetLayer.bitmap = b;
			ImageLayerDispatcher dispatcher = ImageLayerDispatcher.getInstance();
			dispatcher.handler.post(dispatcher.notifier);
			activity.setResult(Activity.RESULT_OK);
			Tracker.trackEvent("effect", activity.effect.getName(), "applied", 1);
		} else {
			activity.setResult(Activity.RESULT_FIRST_USER);
			Tracker.trackEvent("effect", activity.effect.getName(), "outofmemory", 1);
		}
		activity.finish();
	}
}
