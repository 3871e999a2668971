/*
 * Picks the detected face with the highest confidence among the first numFound entries of a
 * FaceDetector.Face buffer.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.media.FaceDetector;

public final class FaceChooser {
  final FaceDetector.Face[] faceBuffer = new FaceDetector.Face[4];
  
  static FaceDetector.Face pickBestFace(FaceDetector.Face[] faceBuffer,
      int numFound) {
    // Strict comparison keeps the earlier face on ties, and a numFound of 0 or 1 returns
    // faceBuffer[0].
    FaceDetector.Face maxFace = faceBuffer[0];
    for (int i = 1; i < numFound; ++i) {
      if (faceBuffer[i].confidence() > maxFace.confidence()) {
        maxFace = faceBuffer[i];
      }
    }
    return maxFace;
  }
}
