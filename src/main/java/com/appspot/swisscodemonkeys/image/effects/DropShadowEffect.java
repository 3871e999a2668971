package com.appspot.swisscodemonkeys.image.effects;

/**
 * Drop shadow: the image, made smaller, over its shadow offset down and right by the size setting,
 * on a transparent background.
 */
final class DropShadowEffect extends Effect {
  private final SliderParameter size;

  DropShadowEffect(String name) {
    super(name);
    size = slider("size", 2, 50, 10);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int s = Math.min(scaled(size.value), Math.min(w, h) / 2);
    int iw = w - s;
    int ih = h - s;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        if (x < iw && y < ih) {
          dst[y * w + x] = sample(src, w, h, (x + 0.5f) * w / iw, (y + 0.5f) * h / ih);
        } else if (x >= s && y >= s) {
          dst[y * w + x] = 0x80000000;
        }
      }
    }
  }
}
