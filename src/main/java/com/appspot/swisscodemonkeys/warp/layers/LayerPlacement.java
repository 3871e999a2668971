package com.appspot.swisscodemonkeys.warp.layers;

/**
 * Where a new layer starts: its scale, rotation (degrees) and position.
 */
public final class LayerPlacement {
  public final float scale;
  public final float rotation;
  public final float x;
  public final float y;

  public LayerPlacement(float scale, float rotation, float x, float y) {
    this.scale = scale;
    this.rotation = rotation;
    this.x = x;
    this.y = y;
  }
}
