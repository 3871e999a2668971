/*
 * Stand-in for the Play Services vision face detector (not served by a public registry): it
 * finds no face, so the app falls back to android.media.FaceDetector and the default params.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
  public SparseArray<Face> detect(Frame frame) {
    return new SparseArray<Face>();
  }

  public static class Builder {
    public Builder(Context context) {
    }

    public FaceDetector build() {
      return new FaceDetector();
    }
  }
}
