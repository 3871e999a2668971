/*
 * Sets black text with a zero-width border and two hard-edged layers (radius 0): a cyan copy at X
 * offset +0.05 and a red copy at -0.05.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class ColorShadowPreset extends TextPreset {
	ColorShadowPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setTextColor(Color.BLACK);
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0);
		List<TextLayer> layers = new ArrayList<TextLayer>();
		layers.add(TextLayer.newBuilder().setRadius(0).setOffsetX(0.05f).setOffsetY(0).setColor(Color.CYAN).build());
		layers.add(TextLayer.newBuilder().setRadius(0).setOffsetX(-0.05f).setOffsetY(0).setColor(Color.RED).build());
		// setLayers replaces the model's earlier layers, so no previous effect is kept.
		model.setLayers(layers);
	}
}
