/*
 * Stand-in for the Play Services vision library (not served by a public registry): an image
 * frame handed to the face detector. The detector stand-in finds no face, so the frame keeps
 * nothing.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
  public static class Builder {
    private final Frame frame = new Frame();

    public Builder setBitmap(Bitmap bitmap) {
      return this;
    }

    public Frame build() {
      return frame;
    }
  }
}
