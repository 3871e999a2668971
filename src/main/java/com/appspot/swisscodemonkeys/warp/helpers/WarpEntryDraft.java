package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;

import java.util.List;

/**
 * Holds the different elements of a warp entry to be saved.
 */
public final class WarpEntryDraft {
  /**
   * Plain holder. saveEntry accepts null layers and displacement.
   */
  public Bitmap source;
  public Bitmap warped;
  public List<ImageLayer> layers;
  public String warpedName;
  public String dirName;
  public String sourceName;
  public int[] displacement;
  public FaceParamsWrapper faceParams;
}
