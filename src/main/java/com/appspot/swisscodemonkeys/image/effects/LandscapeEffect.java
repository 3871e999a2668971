package com.appspot.swisscodemonkeys.image.effects;

/**
 * Landscape format: outside the centred 3:2 landscape frame the background colour shows.
 */
final class LandscapeEffect extends Effect {
  private final ColorParameter background;

  LandscapeEffect(String name) {
    super(name);
    background = color("background", 0xff000000);
  }

  /** Keeps the centred fw x fh frame and fills the rest with color. */
  static void frame(int[] src, int[] dst, int w, int h, int fw, int fh, int color) {
    int left = (w - fw) / 2;
    int top = (h - fh) / 2;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        boolean inside = x >= left && x < left + fw && y >= top && y < top + fh;
        dst[y * w + x] = inside ? src[y * w + x] : color;
      }
    }
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    if (w * 2 >= h * 3) {
      frame(src, dst, w, h, h * 3 / 2, h, background.color);
    } else {
      frame(src, dst, w, h, w, w * 2 / 3, background.color);
    }
  }
}
