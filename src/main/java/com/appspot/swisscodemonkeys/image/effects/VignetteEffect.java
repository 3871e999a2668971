package com.appspot.swisscodemonkeys.image.effects;

/**
 * Vignette: darkens toward the corners by the amount setting.
 */
final class VignetteEffect extends Effect {
  private final SliderParameter amount;

  VignetteEffect(String name) {
    super(name);
    amount = slider("amount", 0, 100, 60);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float d = edgeDistance(x, y, w, h);
        int c = src[y * w + x];
        dst[y * w + x] = blend(c, c & 0xff000000, d * d * amount.value / 100);
      }
    }
  }
}
