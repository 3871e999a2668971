/*
 * Sets up brush-style text: a black border of zero width, the BRUSH brush style and no extra
 * layers. Text color and typeface are left as they were.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Color;

import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.TextLayer;

import java.util.Collections;

final class BrushTextPreset extends TextPreset {
	BrushTextPreset(String name) {
		super(name);
	}

	@Override
	public void onResult(TextOverlayModel model) {
		model.setBorderColor(Color.BLACK);
		model.setBorderWidth(0);
		model.setBrush(BrushStyle.BRUSH);
		model.setLayers(Collections.<TextLayer>emptyList());
	}
}
