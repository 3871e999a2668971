/*
 * Adds six shadow layers that are ever darker shades of the current text color, each shifted
 * further along X and Y. The border is set to zero width.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.TextLayer;

import java.util.ArrayList;
import java.util.List;

final class GradientTextPreset extends TextPreset {
	GradientTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0);
		final int N = 6;
		List<TextLayer> layers = new ArrayList<TextLayer>();
		float[] hsv = new float[3];
		int alpha = Color.alpha(model.getTextColor());
		Color.colorToHSV(model.getTextColor(), hsv);
		for (int i = 0; i < N; ++i) {
			// hsv is changed in place, so the darkening compounds. With a value of 1.0, the layers
			// get 0.85, 0.7225 and so on, down to about 0.377 for the sixth layer. Alpha stays
			// that of the text color.
			hsv[2] = hsv[2] * 0.85f;
			int color = Color.HSVToColor(alpha, hsv);
			// The offsets step linearly. The first layer sits at (0.006, 0.012) and the sixth at
			// (0.036, 0.072).
			TextLayer layer = TextLayer.newBuilder().setOffsetX((i + 1) * 0.006f).setOffsetY((i + 1) * 0.012f).setColor(color).build();
			layers.add(layer);
		}
		model.setLayers(layers);
	}
}
