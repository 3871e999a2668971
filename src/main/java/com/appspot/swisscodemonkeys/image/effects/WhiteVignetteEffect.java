package com.appspot.swisscodemonkeys.image.effects;

/**
 * White vignette: fades toward white at the corners by the amount setting.
 */
final class WhiteVignetteEffect extends Effect {
  private final SliderParameter amount;

  WhiteVignetteEffect(String name) {
    super(name);
    amount = slider("amount", 0, 100, 60);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float d = edgeDistance(x, y, w, h);
        int c = src[y * w + x];
        dst[y * w + x] = blend(c, c | 0xffffff, d * d * amount.value / 100);
      }
    }
  }
}
