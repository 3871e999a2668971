/*
 * Euclidean distance between two points of equal, non-zero dimension given as float arrays; for
 * example [0,0] and [3,4] give 5.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import cmn.Preconditions;

public final class PointMath {
  public static float distance(float[] ptA, float[] ptB) {
    // Mismatched lengths fail first with IllegalStateException, and only after that is emptiness
    // checked.
    if (ptA.length != ptB.length) {
      throw new IllegalStateException(String.format(
          "Points must have equal dimensions but are %d vs. %d",
          ptA.length, ptB.length));
    }
    Preconditions.checkArgument(ptA.length > 0,
        "Dimensionality must be > 0");
    float sum = 0;
    for (int i = 0; i < ptA.length; i++) {
      float a = ptA[i] - ptB[i];
      sum += a * a;
    }
    return (float) Math.sqrt(sum);
  }
}
