/*
 * Applies a 3x3 cross kernel to each channel: five times the centre less its four neighbours, with
 * alpha taken from the centre.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Sharpens with a 3x3 kernel: five times the pixel less its four neighbours.
 */
final class SharpenEffect extends Effect {
  SharpenEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int c = src[y * w + x];
        // Neighbours are read through sample, so off-edge coordinates such as y - 1 on the top row
        // go to it instead of indexing src.
        int n = sample(src, w, h, x, y - 1);
        int s = sample(src, w, h, x, y + 1);
        int e = sample(src, w, h, x + 1, y);
        int o = sample(src, w, h, x - 1, y);
        // A flat area keeps its value: 5 * 100 - 4 * 100 = 100.
        dst[y * w + x] = argb(alpha(c),
            5 * red(c) - red(n) - red(s) - red(e) - red(o),
            5 * green(c) - green(n) - green(s) - green(e) - green(o),
            5 * blue(c) - blue(n) - blue(s) - blue(e) - blue(o));
      }
    }
  }
}
