/*
 * List adapter for the font chooser. Built-in rows show their name in their own typeface at once.
 * Catalog rows show the descriptor's label and ask TypefaceCache for the face, which may arrive
 * later. Each view's tag is set to its entry so the load callback can tell whether the view has
 * since been reused for another row.
 */
package com.zalnonex.image.textoverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnonex.image.proto.FontDescriptor;
import com.appspot.swisscodemonkeys.icons.Layouts;
import com.google.protobuf.ByteString;

import java.util.List;

final class TypefaceListAdapter extends BaseAdapter {

	final TextSettingsActivity activity;
	final List items;

	TypefaceListAdapter(final TextSettingsActivity textSettingsActivity,
			final List list) {
		activity = textSettingsActivity;
		items = list;
	}

	private FontEntry getItemAt(final int position) {
		return (FontEntry) items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final TextView view;
		if (convertView == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			view = (TextView) inflater.inflate(Layouts.typefaceItem, null);
		} else {
			view = (TextView) convertView;
		}
		final FontEntry entry = getItemAt(position);
		// The tag is set before loading starts, because TypefaceLoadCallback compares against it
		// to skip stale results.
		view.setTag(entry);
		if (entry.key != null) {
			final FontDescriptor fontDescriptor = entry.key;
			final Object rawLabel = fontDescriptor.label;
			String labelString;
			// label is either a String or a ByteString; when it is valid UTF-8 the decoded String
			// replaces it, so later calls take the String branch.
			if (rawLabel instanceof String) {
				labelString = (String) rawLabel; 
			} else {
				ByteString labelBytes = (ByteString) rawLabel; 
				labelString = labelBytes.toStringUtf8();
				// Invalid UTF-8 keeps the ByteString, so the label is decoded again on every bind
				// and may show replacement characters.
				if (labelBytes.isValidUtf8()) {
					fontDescriptor.label = labelString;
				}
			}
			view.setText(labelString);
			final TypefaceCache typefaceCache = TypefaceCache.getInstance();
			// A reused view keeps its previous typeface until this load delivers a new one.
			typefaceCache.loadTypeface(entry.key, new TypefaceLoadCallback(this,
					view, entry));
		} else {
			view.setText(entry.name);
			view.setTypeface(entry.typeface);
		}
		return view;
	}
}
