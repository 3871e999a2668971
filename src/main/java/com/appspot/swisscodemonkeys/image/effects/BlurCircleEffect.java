package com.appspot.swisscodemonkeys.image.effects;

/**
 * Blurs all but a sharp circle in the middle; the radius setting is in percent of half the shorter
 * side.
 */
final class BlurCircleEffect extends Effect {
  private final SliderParameter radius;

  BlurCircleEffect(String name) {
    super(name);
    radius = slider("radius", 10, 100, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    gaussianBlur(src, dst, w, h, scaled(6));
    float r = Math.min(w, h) / 2f * radius.value / 100;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float d = (float) Math.hypot(x - (w - 1) / 2f, y - (h - 1) / 2f);
        float t = Math.min(1, Math.max(0, (d - r) / (r * 0.2f + 1)));
        dst[y * w + x] = blend(src[y * w + x], dst[y * w + x], t);
      }
    }
  }
}
