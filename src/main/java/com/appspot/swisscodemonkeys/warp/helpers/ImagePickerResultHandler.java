package com.appspot.swisscodemonkeys.warp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cmn.SCMActivity;

import com.appspot.swisscodemonkeys.image.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper component that handles the results of picking an image from the gallery
 * or capturing one with the camera. Initialized with a reference to a SCMActivity, which
 * delegates onActivityResult calls to this component. Registered listeners are notified
 * with the Uri or the Bitmap of the selected image.
 */
public class ImagePickerResultHandler {

    private static final String TAG = ImagePickerResultHandler.class.getSimpleName();
    public final SCMActivity activity;
    public final List<BitmapCallback> listeners = new ArrayList<BitmapCallback>();

    public ImagePickerResultHandler(SCMActivity activity) {
        this.activity = activity;
    }

    /**
     * Null when the capture file is missing, unreadable or access is denied.
     */
    private static Uri getTempFileUri(Context context) {
        Uri uri = null;
        File tmpFile = ImagePicker.getCaptureFile(context);
        try {
            if (tmpFile.exists() && tmpFile.canRead()) {
                uri = Uri.fromFile(tmpFile);
            }
        } catch (SecurityException e) {
        }
        return uri;
    }

    public final void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            Bitmap bitmap = null;
            Uri uri = null;
            if (requestCode == ImagePicker.REQUEST_CAMERA) {
                // Prefer the full-size capture file; the bitmap in the "data" extra is used only
                // when no readable file exists.
                uri = getTempFileUri(context);
                if (uri == null && data != null) {
                    bitmap = data.getParcelableExtra("data");
                }
            } else if (requestCode == ImagePicker.REQUEST_GALLERY) {
                uri = data.getData();
            }
            // Listeners get either a Uri or a Bitmap, never neither.
            if (uri != null || bitmap != null) {
                notifyListeners(uri, bitmap);
            }
        }
    }

    protected final void notifyListeners(Uri uri, Bitmap bitmap) {
        // Called in registration order.
        for (BitmapCallback listener : listeners) {
            listener.onBitmap(uri, bitmap);
        }
    }

}
