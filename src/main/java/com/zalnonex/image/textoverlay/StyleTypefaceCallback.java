/*
 * Applies an asynchronously loaded typeface to a TextStyle, but only when the load succeeded and
 * the style still asks for the same font.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Typeface;

import com.zalnonex.image.proto.FontDescriptor;

import cmn.Callback;

final class StyleTypefaceCallback implements Callback {
	final TextStyle style;
	final FontDescriptor key;

	StyleTypefaceCallback(TextStyle style, FontDescriptor key) {
		this.style = style;
		this.key = key;
	}

	@Override
	public void onResult(Object param) {
		Typeface typeface = (Typeface) param;
		// The check on key drops a result that arrives after the user has picked another font, so
		// a newer choice is never overwritten.
		if ((typeface != null) && (key.equals(style.builder.font))) {
			style.typeface = typeface;
		}
	}
}
