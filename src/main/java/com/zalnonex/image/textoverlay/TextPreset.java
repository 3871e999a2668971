package com.zalnonex.image.textoverlay;

import cmn.Callback;

/**
 * Represents a predefined text style that can be applied to a TextOverlayModel.
 */
public class TextPreset implements Callback<TextOverlayModel> {
	private final String name;

	/**
	 * @param name Display name.
	 */
	public TextPreset(String name) {
		this.name = name;
	}

	/**
	 * The base class applies nothing; subclasses override this to write their settings into the
	 * model.
	 */
	@Override
	public void onResult(TextOverlayModel model) {
	}
}
