/*
 * Stand-in for the Play Services vision library: one face landmark (an eye, the mouth ...), its
 * type id and position.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Landmark {
  private PointF position;
  private int type;

  public PointF getPosition() {
    return position;
  }

  public int getType() {
    return type;
  }
}
