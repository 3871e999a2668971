package com.appspot.swisscodemonkeys.image.effects;

/**
 * Colour balance: adds the red, green and blue settings to their channels.
 */
final class ColorBalanceEffect extends Effect {
  private final SliderParameter red;
  private final SliderParameter green;
  private final SliderParameter blue;

  ColorBalanceEffect(String name) {
    super(name);
    red = slider("red", -100, 100, 20);
    green = slider("green", -100, 100, 0);
    blue = slider("blue", -100, 100, -20);
  }

  @Override
  int map(int c) {
    return argb(alpha(c), red(c) + red.value, green(c) + green.value, blue(c) + blue.value);
  }
}
