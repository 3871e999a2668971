package com.appspot.swisscodemonkeys.effects.app;

/**
 * The single-touch action of a TouchImageView: its start, each move, and its end, which a second
 * finger cancels.
 */
public interface EffectCallback {
	void onTouchMove();

	void onTouchStart();

	void onTouchEnd(boolean cancelled);
}
