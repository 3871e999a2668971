/*
 * Load parameters that also carry image layers restored from a saved entry.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;

import java.util.List;

public final class WarpResult extends LoadParams {
  public List<ImageLayer> faces;

  protected WarpResult() {
  }
}
