package com.appspot.swisscodemonkeys.image.effects;

/**
 * Pointillism: dots of the size setting, each in the colour at its centre, on the background
 * colour.
 */
final class PointillizeEffect extends Effect {
  private final SliderParameter size;
  private final ColorParameter background;

  PointillizeEffect(String name) {
    super(name);
    size = slider("size", 2, 40, 8);
    background = color("background", 0xffffffff);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int s = Math.max(2, scaled(size.value));
    float r = s / 2f;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float cx = x / s * s + r;
        float cy = y / s * s + r;
        boolean inDot = Math.hypot(x + 0.5f - cx, y + 0.5f - cy) <= r;
        dst[y * w + x] = inDot ? sample(src, w, h, cx, cy) : background.color;
      }
    }
  }
}
