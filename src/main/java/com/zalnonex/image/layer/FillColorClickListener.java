/*
 * Opens the color picker for the text fill. It starts from the selected text layer's text color,
 * or from the fragment's own text color when no layer is selected, and tags the request "Fill".
 */
package com.zalnonex.image.layer;

import android.view.View;

import colorpicker.ColorPickerDialogFragment;

final class FillColorClickListener implements View.OnClickListener {
    private final TextLayerEditFragment fragment;

    FillColorClickListener(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final int color = fragment.selectedTextLayer != null ? fragment.selectedTextLayer.textState.getTextColor() : fragment.textColor;
        ColorPickerDialogFragment.show(fragment.getActivity(), color, "Fill");
    }
}
