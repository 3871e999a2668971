/*
 * Handles a tap in the font chooser. Catalog rows are loaded through TypefaceCache and applied by
 * TypefaceApplyCallback. Built-in rows apply their typeface at once and reset the style's font
 * descriptor, then redraw.
 */
package com.zalnonex.image.textoverlay;

import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.zalnonex.image.proto.FontDescriptor;
import com.zalnonex.image.proto.StyleBuilder;

final class TypefaceSelectListener implements
		DialogInterface.OnClickListener {

	TypefaceSelectListener(final TextSettingsActivity textSettingsActivity,
			final ListAdapter listAdapter) {
		activity = textSettingsActivity;
		adapter = listAdapter;
	}

	final TextSettingsActivity activity;
	final ListAdapter adapter;

	@Override
	public final void onClick(final DialogInterface dialog,
			final int position) {
		final FontEntry item = (FontEntry) adapter.getItem(position);
		if (item.key != null) {
			final TypefaceCache cache = TypefaceCache.getInstance();
			// Nothing changes yet; the style is updated only if the callback receives a typeface,
			// possibly after a download.
			cache.loadTypeface(item.key, new TypefaceApplyCallback(this, item));
		} else {
			// Built-in entries reach here with a null key, so the style gets the default
			// descriptor and bit 0x20 of bitField is cleared.
			activity.textStyle.setTypeface(item.typeface);
			final StyleBuilder style = activity.textStyle.style.builder;
			FontDescriptor key = item.key;
            if (null == key) {
							style.font = FontDescriptor.getDefault();
							style.bitField &= ~0x20;
						} else {
							style.font = key;
							style.bitField |= 0x20;
						}
			activity.refreshPreview();
		}
	}

}
