/*
 * Opens a chooser of text effect presets, each row shown as a rendered thumbnail. It builds a
 * separate 400×200 document holding one text layer and snapshots the current text style into a
 * Bundle. Both go to the preview adapter, which re-renders that single layer for every row. The
 * select listener then applies the chosen preset to the real style.
 */
package com.zalnonex.image.textoverlay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.zalnonex.image.layer.LayeredImageDrawable;
import com.zalnonex.image.layer.TextLayer;
import com.appspot.swisscodemonkeys.icons.AppStringIds;

import java.util.ArrayList;
import java.util.List;

final class EffectButtonClickListener implements View.OnClickListener {

	EffectButtonClickListener(final TextSettingsActivity textSettingsActivity) {
		activity = textSettingsActivity;
	}

	final TextSettingsActivity activity;

	@Override
	public final void onClick(final View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(AppStringIds.chooseTitle);
		// List order sets the row order and the position the select listener receives; the strings
		// are row labels only.
		final List list = new ArrayList();
		list.add(new PlainTextPreset("Simple"));
		list.add(new ThinTextPreset("Border"));
		list.add(new OutlinedTextPreset("Shadow"));
		list.add(new BrushTextPreset("Pattern"));
		list.add(new ColorShadowPreset("Anaglyph"));
        list.add(new RainbowTextPreset("Neon"));
        list.add(new GradientTextPreset("3d"));
        list.add(new ShadowedTextPreset("Double Shadow"));
        list.add(new FireTextPreset("Fire"));
        
		// A scratch document, separate from the edited image, so drawing thumbnails never changes
		// the user's layer.
		final LayeredImageDrawable document = new LayeredImageDrawable(400, 200);
        final TextLayer layer = new TextLayer(document.width, document.height);
        layer.editable = true;
        layer.deletable = true;
        document.addLayer(layer);
		// The adapter restores this snapshot before each row, so every thumbnail starts from the
		// user's current style.
		final Bundle savedState = new Bundle();
		activity.textStyle.saveState(savedState );
        final EffectPreviewAdapter adapter = new EffectPreviewAdapter(activity,
                list, layer, savedState, document);
		builder.setAdapter(adapter, new EffectSelectListener(activity, adapter, layer));
		builder.create().show();
	}

}
