/*
 * Bitmap callback that forwards each loaded image and its URI to the gallery controller's
 * onImageReady.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.net.Uri;

import com.appspot.swisscodemonkeys.warp.helpers.BitmapCallback;

final class GalleryResultListener implements BitmapCallback {
  final AbstractGalleryActivity activity;

  GalleryResultListener(AbstractGalleryActivity owningActivity) {
    activity = owningActivity;
  }

  @Override
  public final void onBitmap(Uri imageUri, Bitmap warped) {
    activity.warpController.onImageReady(imageUri, warped);
  }
}
