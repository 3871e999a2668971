/*
 * Sets white text with a zero-width border and four layers with no offsets. Their radii grow
 * through 0.05, 0.1, 0.25 and 0.3, and each has its own color.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class RainbowTextPreset extends TextPreset {
	RainbowTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setTextColor(Color.WHITE);
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0);
		List<TextLayer> layers = new ArrayList<TextLayer>();
		// Only the radius and color are set, so every layer keeps the builder's default offsets.
		layers.add(TextLayer.newBuilder().setRadius(0.05f).setColor(0xFFFFFFFF).build());
		layers.add(TextLayer.newBuilder().setRadius(0.1f).setColor(0xFFFFFFFF).build());
		layers.add(TextLayer.newBuilder().setRadius(0.25f).setColor(0xFFFF77FF).build());
		layers.add(TextLayer.newBuilder().setRadius(0.3f).setColor(0xFFFF00FF).build());
		model.setLayers(layers);
	}
}
