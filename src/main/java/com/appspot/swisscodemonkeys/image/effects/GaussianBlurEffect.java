/*
 * Blurs src into dst with the inherited gaussianBlur, using the radius setting after it runs
 * through scaled, so a setting of 5 is not passed to the blur as is.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Gaussian blur of the radius setting.
 */
final class GaussianBlurEffect extends Effect {
  private final SliderParameter radius;

  GaussianBlurEffect(String name) {
    super(name);
    radius = slider("radius", 1, 25, 5);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    gaussianBlur(src, dst, w, h, scaled(radius.value));
  }
}
