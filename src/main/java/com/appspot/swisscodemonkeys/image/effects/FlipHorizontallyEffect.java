/*
 * Writes each row of src into dst reversed, so column x takes column w - 1 - x (with w = 4, column
 * 0 takes column 3).
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Flips the image left to right.
 */
final class FlipHorizontallyEffect extends Effect {
  FlipHorizontallyEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        dst[y * w + x] = src[y * w + w - 1 - x];
      }
    }
  }
}
