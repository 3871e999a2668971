/*
 * Applies a loaded catalog typeface to a font-list row, but only if that row's view still shows
 * the same entry. The reference comparison with the tag drops results for views reused in the
 * meantime, and null results are ignored.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Typeface;
import android.widget.TextView;

import cmn.Callback;

final class TypefaceLoadCallback implements Callback {

	final TypefaceListAdapter adapter;
	final TextView textView;
	final FontEntry item;

	TypefaceLoadCallback(final TypefaceListAdapter typefaceListAdapter,
			final TextView view, final FontEntry entry) {
		adapter = typefaceListAdapter;
		textView = view;
		item = entry;
	}

	@Override
	public final void onResult(final Object result) {
		final Typeface typeface = (Typeface) result;
		if (typeface != null) {
			if (textView.getTag() == item) {
				textView.setTypeface(typeface);
			}
		}
	}

}
