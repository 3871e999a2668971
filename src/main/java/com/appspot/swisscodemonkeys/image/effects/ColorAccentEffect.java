package com.appspot.swisscodemonkeys.image.effects;

/**
 * Colour accent: pixels whose hue is near the chosen colour's keep their colour, all others turn
 * gray.
 */
final class ColorAccentEffect extends Effect {
  private final ColorParameter accent;
  private final SliderParameter tolerance;

  ColorAccentEffect(String name) {
    super(name);
    accent = color("color", 0xffff0000);
    tolerance = slider("tolerance", 0, 180, 30);
  }

  /** Hue in degrees, or -1 for a gray. */
  private static float hue(int c) {
    int r = red(c);
    int g = green(c);
    int b = blue(c);
    int max = Math.max(r, Math.max(g, b));
    float d = max - Math.min(r, Math.min(g, b));
    if (d < 16) {
      return -1;
    }
    float h = max == r ? (g - b) / d : (max == g ? 2 + (b - r) / d : 4 + (r - g) / d);
    return (h * 60 + 360) % 360;
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    float target = hue(accent.color);
    for (int i = 0; i < src.length; i++) {
      float hue = hue(src[i]);
      float diff = Math.abs(hue - target);
      boolean keep = target >= 0 && hue >= 0 && Math.min(diff, 360 - diff) <= tolerance.value;
      dst[i] = keep ? src[i] : gray(src[i], lum(src[i]));
    }
  }
}
