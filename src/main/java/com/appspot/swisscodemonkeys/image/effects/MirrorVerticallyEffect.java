package com.appspot.swisscodemonkeys.image.effects;

/**
 * Mirrors the top half onto the bottom half.
 */
final class MirrorVerticallyEffect extends Effect {
  MirrorVerticallyEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      System.arraycopy(src, (y < h / 2 ? y : h - 1 - y) * w, dst, y * w, w);
    }
  }
}
