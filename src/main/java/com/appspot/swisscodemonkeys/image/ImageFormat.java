package com.appspot.swisscodemonkeys.image;

/**
 * Image file formats the apps write.
 */
public enum ImageFormat {
  JPEG("image/jpeg");

  public final String mimeType;

  ImageFormat(String mimeType) {
    this.mimeType = mimeType;
  }
}
