package com.appspot.swisscodemonkeys.image.effects;

/**
 * Light tunnel: the middle circle (radius setting, percent of half the shorter side) stays,
 * outside it each ray repeats the circle's edge colour.
 */
final class LightTunnelEffect extends Effect {
  private final SliderParameter radius;

  LightTunnelEffect(String name) {
    super(name);
    radius = slider("radius", 10, 100, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    float r = Math.min(w, h) / 2f * radius.value / 100;
    float cx = w / 2f;
    float cy = h / 2f;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float dx = x + 0.5f - cx;
        float dy = y + 0.5f - cy;
        float d = (float) Math.hypot(dx, dy);
        float k = d <= r ? 1 : r / d;
        dst[y * w + x] = sample(src, w, h, cx + dx * k, cy + dy * k);
      }
    }
  }
}
