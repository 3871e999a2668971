/*
 * Removes the selected text layer from the image and keeps its x and y as the fragment's text
 * position, then clears the selection. Nothing happens when no layer is selected.
 */
package com.zalnonex.image.layer;

import android.view.View;

final class ResetLayerClickListener implements View.OnClickListener {

    private final TextLayerEditFragment fragment;

    ResetLayerClickListener(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.selectedTextLayer != null) {
            fragment.textPosition.set(fragment.selectedTextLayer.x, fragment.selectedTextLayer.y);
            fragment.image.removeLayer(fragment.selectedTextLayer);
            fragment.layerView.setSelectedLayer(null);
        }
    }
}
