package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;

import cmn.Callback;

/**
 * Helper class which notifies the owner's listeners when an image has been loaded.
 */
public final class ImageLoadCallback implements Callback {

    final ImagePickerResultHandler owner;

    public ImageLoadCallback(ImagePickerResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Any non-Bitmap result throws ClassCastException; null results are dropped and the uri is
        // always null.
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            owner.notifyListeners(null, bitmap);
        }
    }
}
