/*
 * Sets a zero-width border and two hard-edged layers (radius 0). A white one sits at offset
 * (0.025, 0.025) and a second one twice as far out at (0.05, 0.05).
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class ShadowedTextPreset extends TextPreset {
	ShadowedTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setBorderWidth(0);
		List<TextLayer> layers = new ArrayList<TextLayer>();
		layers.add(TextLayer.newBuilder().setRadius(0).setOffsetX(0.025f).setOffsetY(0.025f).setColor(Color.WHITE).build());
		layers.add(TextLayer.newBuilder().setRadius(0).setOffsetX(0.05f).setOffsetY(0.05f).setColor(0xFFAAAAAA).build());
		// The text color is not touched, so the layers sit behind whatever color the model already
		// has.
		model.setLayers(layers);
	}
}
