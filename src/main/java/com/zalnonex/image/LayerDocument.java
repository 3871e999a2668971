package com.zalnonex.image;

/**
 * A rectangle of an image in whole pixels, such as the crop of a marker screen.
 */
public class LayerDocument {
  public int left;
  public int top;
  public int right;
  public int bottom;

  public LayerDocument(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public int getWidth() {
    return right - left;
  }

  public int getHeight() {
    return bottom - top;
  }
}
