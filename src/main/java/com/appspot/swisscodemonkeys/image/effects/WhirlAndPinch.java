/*
 * Holds whirl and pinch settings and declares native deformation routines that warp either int
 * pixel arrays or Bitmap objects, the latter in the Froyo variant; its static block loads the
 * effects2 library so these natives can bind before first use.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import java.io.Serializable;

public class WhirlAndPinch implements Serializable {
  private float pinchAmount = 1;
  private float whirlAngle = -0.4f;
  private float radiusScale = 0.90757126f;

  static {
    ImageEffects.ensureNativeLoaded();
  }

  public native void doDeformation(int srcWidth, int srcHeight, int centerX, int centerY, int radius,
      int[] srcData, int offsetX, int offsetY, int targetWidth, int targetHeight,
      int mDstOriginX, int mDstOriginY, int currentAlpha, float[] pastDst, int[] dstData);

  public native void scaleDisplaceMap(int[] srcdata, int size, int[] dstdata, int n);

  public native void pinchNative(int centerX, int centerY, float pinchAmount, float whirlAngle,
      float radiusScale, boolean invert, Bitmap mColorBitsF, Bitmap mColorBitsN);

  public native void displaceNativeFroyo(Bitmap input, Bitmap output, int w, int h, int ox,
      int oy, int[] results, int pinch);
}
