package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.ColorMatrix;

/**
 * Tilt shift miniature look: a sharp band across the middle (focus setting, percent of the
 * height), blur growing above and below it, more saturation.
 */
final class TiltShiftEffect extends Effect {
  private final SliderParameter focus;

  TiltShiftEffect(String name) {
    super(name);
    focus = slider("focus", 10, 90, 30);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int[] blurred = new int[src.length];
    gaussianBlur(src, blurred, w, h, scaled(6));
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(1.3f);
    float[] m = cm.getArray();
    float band = h * focus.value / 200f;
    for (int y = 0; y < h; y++) {
      float t = Math.min(1, Math.max(0, (Math.abs(y - (h - 1) / 2f) - band) / (h * 0.15f + 1)));
      for (int x = 0; x < w; x++) {
        dst[y * w + x] = matrix(m, blend(src[y * w + x], blurred[y * w + x], t));
      }
    }
  }
}
