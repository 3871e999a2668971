package com.appspot.swisscodemonkeys.image.effects;

/**
 * Vignette: darkens toward the corners by the amount setting.
 */
class VignetteEffect extends Effect {
  private final SliderParameter amount;

  VignetteEffect(String name) {
    super(name);
    amount = slider("amount", 0, 100, 60);
  }

  /** The colour the corners fade to: black with the pixel's alpha. */
  int edgeColor(int c) {
    return c & 0xff000000;
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float d = edgeDistance(x, y, w, h);
        int c = src[y * w + x];
        dst[y * w + x] = blend(c, edgeColor(c), d * d * amount.value / 100);
      }
    }
  }
}
