/*
 * Stand-in for the Play Services vision library: a detected face, its landmarks and head angles.
 * The detector stand-in never makes one.
 */
package com.google.android.gms.vision.face;

import java.util.List;

public class Face {
  private List<Landmark> landmarks;
  private float eulerY;
  private float eulerZ;

  public List<Landmark> getLandmarks() {
    return landmarks;
  }

  public float getEulerY() {
    return eulerY;
  }

  public float getEulerZ() {
    return eulerZ;
  }
}
