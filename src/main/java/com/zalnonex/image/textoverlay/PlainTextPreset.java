/*
 * Resets to the base look: white text, a black zero-width border, no layers and no brush, so
 * getBrush then returns null.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.Collections;

final class PlainTextPreset extends TextPreset {
	PlainTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setTextColor(Color.WHITE);
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0);
		model.setBrush(null);
		model.setLayers(Collections.<TextLayer>emptyList());
	}
}
