package com.appspot.swisscodemonkeys.effects.app;

/**
 * Callbacks for finishing, cancelling and showing the busy state of an effect.
 */
public interface EffectCallback {
	void onDone();

	void onCancel();

	void setBusy(boolean busy);
}
