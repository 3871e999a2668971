package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;

/**
 * Callback for bitmap loading
 */
public interface BitmapReadyCallback {
  /**
   * ImageListAdapter callbacks re-check the row before applying the bitmap.
   */
  void onBitmapReady(Bitmap bitmap);
}
