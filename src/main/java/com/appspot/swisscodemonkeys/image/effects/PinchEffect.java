package com.appspot.swisscodemonkeys.image.effects;

/**
 * Pinch: pulls the picture inside the middle circle toward its centre by the amount setting.
 */
final class PinchEffect extends Effect {
  private final SliderParameter amount;

  PinchEffect(String name) {
    super(name);
    amount = slider("amount", 0, 90, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    distort(src, dst, w, h, 1 - amount.value / 100f);
  }

  /**
   * Inside the circle around the middle, the pixel at distance d takes the colour from distance
   * radius * (d / radius)^power: a power below 1 pinches, above 1 bulges.
   */
  static void distort(int[] src, int[] dst, int w, int h, float power) {
    float radius = Math.min(w, h) / 2f;
    float cx = w / 2f;
    float cy = h / 2f;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float dx = x + 0.5f - cx;
        float dy = y + 0.5f - cy;
        float d = (float) Math.hypot(dx, dy);
        float k = d >= radius || d == 0 ? 1 : (float) Math.pow(d / radius, power - 1);
        dst[y * w + x] = sample(src, w, h, cx + dx * k, cy + dy * k);
      }
    }
  }
}
