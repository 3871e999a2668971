/*
 * Sets white text with a black border 0.1 wide, plus one black layer of radius 0.1 at offset
 * (0.05, 0.1). Brush and typeface are left unchanged.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class OutlinedTextPreset extends TextPreset {
	OutlinedTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setTextColor(Color.WHITE);
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0.1f);
		List<TextLayer> layers = new ArrayList<TextLayer>();
		layers.add(TextLayer.newBuilder().setRadius(0.1f).setOffsetX(0.05f).setOffsetY(0.1f).setColor(Color.BLACK).build());
		model.setLayers(layers);
	}
}
