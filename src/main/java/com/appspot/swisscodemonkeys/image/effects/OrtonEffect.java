package com.appspot.swisscodemonkeys.image.effects;

/**
 * Orton glow: the image screened with a blurred copy of itself, bright and dreamy.
 */
final class OrtonEffect extends Effect {
  private final SliderParameter radius;

  OrtonEffect(String name) {
    super(name);
    radius = slider("radius", 1, 30, 8);
  }

  private static int screen(int a, int b) {
    return 255 - (255 - a) * (255 - b) / 255;
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    gaussianBlur(src, dst, w, h, scaled(radius.value));
    for (int i = 0; i < src.length; i++) {
      int c = src[i];
      int b = dst[i];
      dst[i] = argb(alpha(c), screen(red(c), red(b)), screen(green(c), green(b)),
          screen(blue(c), blue(b)));
    }
  }
}
