/*
 * Finds one min and max over all three channels of every pixel and rescales each channel linearly
 * with them; stretch is shared with the auto brightness effect.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Auto contrast: stretches the darkest to the brightest channel value to 0..255.
 */
final class AutoContrastEffect extends Effect {
  AutoContrastEffect(String name) {
    super(name);
  }

  static void stretch(int[] src, int[] dst) {
    int min = 255;
    int max = 0;
    for (int c : src) {
      min = Math.min(min, Math.min(red(c), Math.min(green(c), blue(c))));
      max = Math.max(max, Math.max(red(c), Math.max(green(c), blue(c))));
    }
    // At least 1 so a single-tone image does not divide by zero; every value then maps to 0.
    int range = Math.max(1, max - min);
    for (int i = 0; i < src.length; i++) {
      int c = src[i];
      // With min 50 and max 200, 125 becomes 75*255/150 = 127 by integer division.
      dst[i] = argb(alpha(c), (red(c) - min) * 255 / range, (green(c) - min) * 255 / range,
          (blue(c) - min) * 255 / range);
    }
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    stretch(src, dst);
  }
}
