/*
 * Keeps the left half of each row and mirrors it onto the right: from w / 2 on, column x reads
 * column w - 1 - x.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Mirrors the left half onto the right half.
 */
final class MirrorHorizontallyEffect extends Effect {
  MirrorHorizontallyEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        dst[y * w + x] = src[y * w + (x < w / 2 ? x : w - 1 - x)];
      }
    }
  }
}
