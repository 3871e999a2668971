/*
 * Gallery actions plus image-ready, finish and intent-handling callbacks.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public interface WarpListener extends GalleryActions {
  void onFinished();

  void onImageReady(Uri imageUri, Bitmap warped);

  boolean handleIntent(Intent intent);
}
