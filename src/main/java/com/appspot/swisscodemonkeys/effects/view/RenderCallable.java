/*
 * Background job for the apply step: it renders the effect on the full source bitmap and returns
 * null if memory runs out, which ResultCallback reports as failure.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class RenderCallable implements Callable {
	final ImageEffectActivity activity;

	RenderCallable(ImageEffectActivity act) {
		activity = act;
	}

	private Bitmap render() {
		Bitmap result = null;
		try {
			// Undoes the scale factor that the preview passed as strength.
			activity.effect.setStrength(1);
			result = activity.effect.apply(activity.sourceBitmap,
					activity.sameLayer);
		} catch (OutOfMemoryError e) {
			// Ignore
		}
		return result;
	}

	@Override
	public final Object call() {
		return render();
	}
}
