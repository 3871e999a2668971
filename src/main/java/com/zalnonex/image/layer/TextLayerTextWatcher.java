/*
 * Applies each change in the fragment's edit field to its selected text layer, first creating and
 * adding a layer at textPosition when none is selected.
 */
package com.zalnonex.image.layer;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnonex.image.textoverlay.TypefaceDialog;

final class TextLayerTextWatcher implements TextWatcher {
    final TextLayerEditFragment fragment;

    TextLayerTextWatcher(TextLayerEditFragment f) {
        fragment = f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // With no image there is nowhere to add a layer, so the edit is ignored.
        if (fragment.image != null) {
            if (fragment.selectedTextLayer == null) {
                fragment.selectedTextLayer = new TextLayer(fragment.image.width, fragment.image.height, "text");
                fragment.selectedTextLayer.editable = true;
                fragment.selectedTextLayer.deletable = true;
                fragment.selectedTextLayer.setPosition(fragment.textPosition.x, fragment.textPosition.y);

                fragment.image.addLayer(fragment.selectedTextLayer);
                // false skips LayerSelectionListener, which would reset the edit field from the
                // new layer's text before s is applied.
                fragment.layerView.setSelectedLayer(fragment.selectedTextLayer, false);

                // New layers take the fragment's current typeface and colors, the values last
                // picked or restored.
                fragment.selectedTextLayer.textState.setTypeface(TypefaceDialog.getTypeface(fragment.typefaceId));
                fragment.selectedTextLayer.textState.setTextColor(fragment.textColor);
                fragment.selectedTextLayer.textState.setBorderColor(fragment.borderColor);
            }

            fragment.selectedTextLayer.textState.setText(s.toString());
            // Runs on every change, including deleting down to an empty string, which keeps the
            // layer rather than removing it.
            fragment.selectedTextLayer.textController.update(false);
            fragment.layerView.invalidate();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
