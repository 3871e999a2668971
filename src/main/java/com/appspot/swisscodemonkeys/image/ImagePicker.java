package com.appspot.swisscodemonkeys.image;

import android.content.Context;

import java.io.File;

/**
 * Request codes of the image picker's gallery and camera intents, and the file the camera writes
 * its picture to.
 */
public final class ImagePicker {
  public static final int REQUEST_CAMERA = 1001;
  public static final int REQUEST_GALLERY = 1002;

  private ImagePicker() {
  }

  public static File getCaptureFile(Context context) {
    File dir = context.getExternalCacheDir();
    if (dir == null) {
      dir = context.getCacheDir();
    }
    return new File(dir, "capture.jpg");
  }
}
