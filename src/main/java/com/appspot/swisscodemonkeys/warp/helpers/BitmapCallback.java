/*
 * Callback that receives a Bitmap together with the Uri it belongs to.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapCallback {
  public void onBitmap(Uri uri, Bitmap bitmap);
}
