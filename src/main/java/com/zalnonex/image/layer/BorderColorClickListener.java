/*
 * Opens the color picker for the border. It starts from the selected text layer's border color, or
 * from the fragment's own border color when no layer is selected, and tags the request "Border".
 */
package com.zalnonex.image.layer;

import android.view.View;

import colorpicker.ColorPickerDialogFragment;

final class BorderColorClickListener implements View.OnClickListener {
    private final TextLayerEditFragment fragment;

    BorderColorClickListener(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final int color = fragment.selectedTextLayer != null ? fragment.selectedTextLayer.textState.getBorderColor() : fragment.borderColor;
        ColorPickerDialogFragment.show(fragment.getActivity(), color, "Border");
    }
}
