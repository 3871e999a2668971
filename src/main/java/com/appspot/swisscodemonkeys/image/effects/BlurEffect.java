/*
 * Box-blurs with the radius slider (1..25, default 5), scaled by strength, so each pass spans 2r+1
 * pixels.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Box blur of the radius setting.
 */
final class BlurEffect extends Effect {
  private final SliderParameter radius;

  BlurEffect(String name) {
    super(name);
    radius = slider("radius", 1, 25, 5);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    boxBlur(src, dst, w, h, scaled(radius.value));
  }
}
