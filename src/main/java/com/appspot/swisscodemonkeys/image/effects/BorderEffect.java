package com.appspot.swisscodemonkeys.image.effects;

/**
 * Border of the width setting in the chosen colour around the image.
 */
final class BorderEffect extends Effect {
  private final SliderParameter width;
  private final ColorParameter color;

  BorderEffect(String name) {
    super(name);
    width = slider("width", 1, 100, 20);
    color = color("color", 0xffffffff);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int b = scaled(width.value);
    LandscapeEffect.frame(src, dst, w, h, Math.max(0, w - 2 * b), Math.max(0, h - 2 * b),
        color.color);
  }
}
