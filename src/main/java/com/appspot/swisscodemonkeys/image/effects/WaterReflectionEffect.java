package com.appspot.swisscodemonkeys.image.effects;

/**
 * Water reflection: below the horizon setting (percent of the height) the picture above is
 * mirrored, rippled and tinted like water.
 */
final class WaterReflectionEffect extends Effect {
  private final SliderParameter horizon;

  WaterReflectionEffect(String name) {
    super(name);
    horizon = slider("horizon", 30, 90, 60);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int line = h * horizon.value / 100;
    int ripple = scaled(3);
    for (int y = 0; y < h; y++) {
      if (y < line) {
        System.arraycopy(src, y * w, dst, y * w, w);
        continue;
      }
      float shift = (float) Math.sin(y * 0.3 / strength) * ripple;
      for (int x = 0; x < w; x++) {
        int c = sample(src, w, h, x + shift, 2 * line - 1 - y);
        dst[y * w + x] = blend(c, (c & 0xff000000) | 0x204060, 0.35f);
      }
    }
  }
}
