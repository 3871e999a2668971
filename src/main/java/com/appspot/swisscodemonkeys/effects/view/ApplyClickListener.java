/*
 * Handles the apply button. If no render is running, it frees the preview bitmap, and if the
 * shared renderCache has no task it starts a RenderCallable there. It then has the activity update
 * the preview and progress state.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.graphics.Bitmap;
import android.view.View;

import cmn.AsyncResult;
import cmn.AsyncResultTask;

final class ApplyClickListener implements View.OnClickListener {
	final ImageEffectActivity activity;

	ApplyClickListener(ImageEffectActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View clicked) {
		if (!ImageEffectActivity.renderCache.isRunning()) {
			// The preview bitmap goes back to the pool before the full-size render allocates its
			// own.
			activity.modifyView.releasePreview();
			AsyncResult<Bitmap> cache = ImageEffectActivity.renderCache;
			RenderCallable renderer = new RenderCallable(activity);
			// Start rendering only if no task is pending
			if (cache.task == null) {
				cache.task = new AsyncResultTask(cache, renderer).start(new Void[0]);
			}
			activity.updatePreview();
		}
	}
}
