/*
 * Opens a font chooser that lists four built-in Android typefaces, followed by every font in the
 * cache's catalog. Built-in rows carry a name and a typeface but no key. Catalog rows carry only a
 * descriptor key, which the list adapter and the select listener use to label and load the font.
 */
package com.zalnonex.image.textoverlay;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListAdapter;

import com.zalnonex.image.proto.FontDescriptor;
import com.appspot.swisscodemonkeys.icons.AppStringIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FontButtonClickListener implements View.OnClickListener {
    
	FontButtonClickListener(final TextSettingsActivity textSettingsActivity) {
		activity = textSettingsActivity;
	}

	final TextSettingsActivity activity;

	@Override
	public void onClick(final View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(AppStringIds.chooseTitle);
		final List list = new ArrayList();
		list.add(new FontEntry("SansSerif", Typeface.SANS_SERIF));
		list.add(new FontEntry("Bold", Typeface.DEFAULT_BOLD));
		list.add(new FontEntry("Serif", Typeface.SERIF));
		list.add(new FontEntry("Monospace", Typeface.MONOSPACE));
		// TypefaceCache.init must have run first, or getInstance returns null here.
		final TypefaceCache cache = TypefaceCache.getInstance();
		final List fonts = cache.catalog.fonts;
		for (Iterator iterator = fonts.iterator(); iterator.hasNext();) {
			final FontDescriptor font = (FontDescriptor) iterator.next();
			// A null name and typeface mark this as a catalog row. The adapter shows the
			// descriptor's label and loads the face through a callback.
			final FontEntry entry = new FontEntry(null, null);
			entry.key = font;
			list.add(entry);
		}

		final ListAdapter adapter = new TypefaceListAdapter(activity, list);
		builder.setAdapter(adapter, new TypefaceSelectListener(activity,
				adapter));
		builder.create().show();
	}
}
