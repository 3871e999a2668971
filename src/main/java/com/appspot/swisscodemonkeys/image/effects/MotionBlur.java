/*
 * Holds motion-blur settings, starting at 0.5, 0.5 with zero direction and offset, and declares a
 * native gaussNative pass over int pixel arrays; its static block loads the effects2 library
 * first.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.io.Serializable;

public class MotionBlur implements Serializable {
  private float radius;
  private float startX = 0.5f;
  private float startY = 0.5f;
  private float dirX;
  private float dirY;
  private float offset;

  static {
    ImageEffects.ensureNativeLoaded();
  }

  public MotionBlur(float radius) {
    this.radius = radius;
    this.dirX = 0;
    this.dirY = 0;
    this.offset = 0;
  }

  public native void gaussNative(int width, int height, int[] srcPixels, int[] dstPixels, int[] maskPixels);
}
