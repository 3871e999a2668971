/*
 * Copies whole rows of src into dst in reverse order: row y takes row h - 1 - y, so with h = 3
 * rows 0 and 2 swap.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Flips the image upside down.
 */
final class FlipVerticallyEffect extends Effect {
  FlipVerticallyEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      System.arraycopy(src, (h - 1 - y) * w, dst, y * w, w);
    }
  }
}
