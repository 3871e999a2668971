/*
 * Sets white text with a black border 0.1 wide. Layers, brush and typeface are left unchanged.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

final class ThinTextPreset extends TextPreset {
	ThinTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setTextColor(Color.WHITE);
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0.1f);
	}
}
