/*
 * Moves the fragment's text position to the image center, for example (400, 300) for an 801 by 600
 * image after integer division, and clears the layer view's selection.
 */
package com.zalnonex.image.layer;

import android.view.View;

final class CenterLayerClickListener implements View.OnClickListener {
    final TextLayerEditFragment fragment;

    CenterLayerClickListener(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.textPosition.set(fragment.image.width / 2, fragment.image.height / 2);
        fragment.layerView.setSelectedLayer(null);
    }
}
