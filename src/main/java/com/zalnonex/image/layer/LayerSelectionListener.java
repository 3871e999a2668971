/*
 * Mirrors a new selection into the text edit fragment: a text layer's text, typeface id and colors
 * are copied in, and any other selection clears the field.
 */
package com.zalnonex.image.layer;

import cmn.SelectionListener;

import com.zalnonex.image.textoverlay.TypefaceDialog;

final class LayerSelectionListener implements SelectionListener<Layer> {
    final TextLayerEditFragment fragment;

    LayerSelectionListener(TextLayerEditFragment f) {
        fragment = f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSelected(Layer layer) {
        if (layer instanceof TextLayer) {
            fragment.selectedTextLayer = (TextLayer) layer;
            // Silent so the fragment's text watcher doesn't run on this programmatic change.
            TextLayerEditFragment.setTextSilently(fragment, fragment.selectedTextLayer.textState.text);
            fragment.typefaceId = TypefaceDialog.getTypefaceId(fragment.selectedTextLayer.textState.style.typeface);
            fragment.textColor = fragment.selectedTextLayer.textState.getTextColor();
            fragment.borderColor = fragment.selectedTextLayer.textState.getBorderColor();
        } else {
            fragment.selectedTextLayer = null;
            // Colors and typeface stay as they were, so the next new text layer keeps them.
            TextLayerEditFragment.setTextSilently(fragment, null);
        }
    }
}
