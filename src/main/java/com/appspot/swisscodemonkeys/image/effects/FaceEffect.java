package com.appspot.swisscodemonkeys.image.effects;

/**
 * Portrait softening: a share of a light blur (softness setting) with a slightly warmer tone.
 */
final class FaceEffect extends Effect {
  private final SliderParameter softness;

  FaceEffect(String name) {
    super(name);
    softness = slider("softness", 0, 100, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    gaussianBlur(src, dst, w, h, scaled(3));
    for (int i = 0; i < src.length; i++) {
      int c = blend(src[i], dst[i], softness.value / 100f);
      dst[i] = argb(alpha(c), red(c) + 8, green(c) + 3, blue(c));
    }
  }
}
