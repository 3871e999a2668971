/*
 * Receives a catalog font loaded by TypefaceCache for the font chooser. If loading produced a
 * typeface, it applies the face to the text style, records the descriptor in the style builder,
 * and redraws. A null result leaves the style unchanged. Only the select listener creates this
 * callback, and only for rows that have a key, so the catalog branch below is the one that runs.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Typeface;

import cmn.Callback;

import com.zalnonex.image.proto.FontDescriptor;
import com.zalnonex.image.proto.StyleBuilder;

final class TypefaceApplyCallback implements Callback {

	final TypefaceSelectListener parent;
	final FontEntry item;

	TypefaceApplyCallback(final TypefaceSelectListener typefaceSelectListener,
			final FontEntry entry) {
		parent = typefaceSelectListener;
		item = entry;
	}

	@Override
	public final void onResult(final Object result) {
	    final Typeface typeface = (Typeface) result;
		if (typeface != null) {
			final TextSettingsActivity activity = parent.activity;
			activity.textStyle.setTypeface(typeface);
			// The builder is updated right after setTypeface, so the stored descriptor matches the
			// face now shown.
			final StyleBuilder style = activity.textStyle.style.builder;
            // style.font and bit 0x20 of style.bitField change together: a catalog key sets the bit,
            // the default descriptor clears it.
            if (item.key == null) {
							style.font = FontDescriptor.getDefault();
							style.bitField &= ~0x20;
						} else {
							style.font = item.key;
							style.bitField |= 0x20;
						}
			activity.refreshPreview();
		}
	}

}
