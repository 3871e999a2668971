/*
 * List adapter for the effect chooser that paints each preset into a bitmap. All rows share one
 * text layer and document. For each row the layer state is reset from the saved Bundle and set to
 * a sample text, size and centered position. The row's preset is then applied and every layer of
 * the document is drawn onto a bitmap from the pool. The bitmap is stored as the view's tag, so a
 * recycled view can return it to the pool before it gets a new one.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnonex.image.layer.Layer;
import com.zalnonex.image.layer.LayeredImageDrawable;
import com.zalnonex.image.layer.TextLayer;
import com.appspot.swisscodemonkeys.icons.Layouts;
import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.Collections;
import java.util.List;

final class EffectPreviewAdapter extends BaseAdapter {

	final TextSettingsActivity activity;
	final List items;
	final TextLayer layer;
	final Bundle savedState;
	final LayeredImageDrawable document;

	EffectPreviewAdapter(final TextSettingsActivity textSettingsActivity,
			final List list, final TextLayer textLayer, final Bundle savedState,
			final LayeredImageDrawable document) {
		activity = textSettingsActivity;
		items = list;
		layer = textLayer;
		this.savedState = savedState;
		this.document = document;
	}

	private TextPreset getItemAt(final int position) {
		return (TextPreset) items.get(position);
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
		final ImageView imageView;
		if (convertView == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			imageView = (ImageView) inflater.inflate(Layouts.effectItem, null);
		} else {
			imageView = (ImageView) convertView;
			BitmapPool.getInstance().release((Bitmap) imageView.getTag());
		}
		final TextPreset item = getItemAt(position);
		// The reset must come first because the shared layer still holds the previous row's
		// preset; without it, presets would pile up from row to row.
		layer.textState.restoreState(savedState);
		// Empties the style's layer list so the preset starts from none.
		layer.textState.setLayers(Collections.EMPTY_LIST);
		layer.textState.setText("Hello");
		layer.textState.textSize = 180f;
		layer.textState.setAlignment(Paint.Align.CENTER);
		// With the 400×200 document built by the effect button, this places the sample at (200,
		// 100).
		final int cx = document.width / 2;
		final int cy = document.height / 2;
		layer.setPosition(cx, cy);
		item.onResult(layer.textState);
		// Marks the layer stale so the draw calls below render the new state and not a cached one.
		layer.textController.setDirty(true);
		
        final LayeredImageDrawable targetImage = document;
        final BitmapPool bitmapPool = BitmapPool.getInstance();
        final Bitmap buffer = bitmapPool.obtain(targetImage.width, targetImage.height);
        final Canvas canvas = BitmapPool.getInstance().getCanvas(buffer);
        // Fills the whole pooled bitmap, which hides any pixels left from its previous use.
        buffer.eraseColor(Color.LTGRAY);
        
        // The loop variable hides the field of the same name; it walks every layer of the
        // document.
        for (Layer layer : targetImage.layers) {
          layer.draw(canvas);
        }
		
		imageView.setTag(buffer);
		imageView.setImageBitmap(buffer);
		imageView.setPadding(10, 10, 10, 10);
		return imageView;
	}
}
