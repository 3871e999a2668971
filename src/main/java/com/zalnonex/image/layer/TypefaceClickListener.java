/*
 * Opens the typeface dialog on the fragment's activity. The fragment is not changed here;
 * LayerEventReceiver handles the new-typeface action.
 */
package com.zalnonex.image.layer;

import android.view.View;

import com.zalnonex.image.textoverlay.TypefaceDialog;

final class TypefaceClickListener implements View.OnClickListener {
    private final TextLayerEditFragment fragment;

    TypefaceClickListener(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TypefaceDialog.showTypefaceDialog(fragment.getActivity());
    }
}
