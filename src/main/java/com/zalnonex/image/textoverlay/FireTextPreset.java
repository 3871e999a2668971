/*
 * Sets a zero-width border and eight stacked layers whose radius grows from 0.07 to 0.5 and whose
 * Y offsets are all negative. Text color, border color and brush are left unchanged.
 */
package com.zalnonex.image.textoverlay;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class FireTextPreset extends TextPreset {
	FireTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setBorderWidth(0);
		List<TextLayer> layers = new ArrayList<TextLayer>();
		// Layers are kept in the order they are added here, from the smallest radius and offsets
		// to the widest at 0.5.
		layers.add(TextLayer.newBuilder().setRadius(0.1f).setOffsetX(0).setOffsetY(-0.03f).setColor(0xFFFFFFFF).build());
		layers.add(TextLayer.newBuilder().setRadius(0.07f).setOffsetX(0).setOffsetY(-0.01f).setColor(0xFFFFEE00).build());
		layers.add(TextLayer.newBuilder().setRadius(0.07f).setOffsetX(0).setOffsetY(-0.03f).setColor(0xFFFFCC00).build());
		layers.add(TextLayer.newBuilder().setRadius(0.1f).setOffsetX(0.01f).setOffsetY(-0.08f).setColor(0xFFFF9900).build());
		layers.add(TextLayer.newBuilder().setRadius(0.15f).setOffsetX(0.02f).setOffsetY(-0.10f).setColor(0xFFFF7700).build());
		layers.add(TextLayer.newBuilder().setRadius(0.2f).setOffsetX(0.03f).setOffsetY(-0.13f).setColor(0xFFFF7700).build());
		layers.add(TextLayer.newBuilder().setRadius(0.45f).setOffsetX(0.03f).setOffsetY(-0.1f).setColor(0xFFFF5500).build());
		layers.add(TextLayer.newBuilder().setRadius(0.5f).setOffsetX(0.05f).setOffsetY(-0.05f).setColor(0xFFFF4400).build());
		// setLayers copies these elements into the style builder and does not keep this list, so
		// the list is not reused after this call.
		model.setLayers(layers);
	}
}
