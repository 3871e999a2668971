/*
 * Routes broadcasts back into the text-layer edit fragment. A new-typeface action goes to
 * applyTypeface and a new-color action goes to applyColor, and both get the fragment and the
 * intent. Any other action is ignored.
 */
package com.zalnonex.image.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import colorpicker.ColorPickerDialogFragment;

import com.zalnonex.image.textoverlay.TypefaceDialog;

final class LayerEventReceiver extends BroadcastReceiver {
    final TextLayerEditFragment fragment;

    LayerEventReceiver(TextLayerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which then matches neither branch.
        if (TextUtils.equals(action, TypefaceDialog.ACTION_NEW_TYPEFACE)) {
            TextLayerEditFragment.applyTypeface(fragment, intent);
        } else if (TextUtils.equals(action, ColorPickerDialogFragment.NEW_COLOR_ACTION)) {
            TextLayerEditFragment.applyColor(fragment, intent);
        }
    }
}
