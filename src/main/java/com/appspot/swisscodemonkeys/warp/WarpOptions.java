package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;

/**
 * The effect screen a presenter shows its result on.
 */
public interface WarpOptions {
  void showBitmap(Bitmap bitmap);
}
