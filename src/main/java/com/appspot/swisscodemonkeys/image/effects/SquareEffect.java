package com.appspot.swisscodemonkeys.image.effects;

/**
 * Square format: outside the centred square the background colour shows.
 */
final class SquareEffect extends Effect {
  private final ColorParameter background;

  SquareEffect(String name) {
    super(name);
    background = color("background", 0xff000000);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    LandscapeEffect.frame(src, dst, w, h, Math.min(w, h), Math.min(w, h), background.color);
  }
}
