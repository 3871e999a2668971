/*
 * Applies the preset picked in the effect chooser to the real text style. It then redraws the
 * preview and moves the seek bars to the new border width and opacity.
 */
package com.zalnonex.image.textoverlay;

import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.zalnonex.image.layer.TextLayer;

import java.util.Collections;

final class EffectSelectListener implements DialogInterface.OnClickListener {

	EffectSelectListener(final TextSettingsActivity textSettingsActivity,
			final ListAdapter listAdapter, final TextLayer textLayer) {
		activity = textSettingsActivity;
		adapter = listAdapter;
		layer = textLayer;
	}

	final TextSettingsActivity activity;
	final ListAdapter adapter;
	final TextLayer layer;

	@Override
	public final void onClick(final DialogInterface dialog,
			final int position) {
		final TextPreset item = (TextPreset) adapter.getItem(position);
		// This layer is the chooser's scratch layer passed in by the effect button, not the layer
		// being edited.
		layer.textState.setLayers(Collections.EMPTY_LIST);
		item
				.onResult(activity.textStyle);
		activity.refreshPreview();
		activity.updateSeekBars();
	}

}
