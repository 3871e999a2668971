package com.appspot.swisscodemonkeys.image.effects;

/**
 * Turns every hue by the angle setting, keeping lightness.
 */
final class ColorRotateEffect extends Effect {
  private final SliderParameter angle;

  ColorRotateEffect(String name) {
    super(name);
    angle = slider("angle", 0, 360, 180);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    matrix(hueRotation(angle.value), src, dst);
  }
}
