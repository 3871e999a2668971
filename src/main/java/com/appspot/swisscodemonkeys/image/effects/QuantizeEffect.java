package com.appspot.swisscodemonkeys.image.effects;

/**
 * Posterize: each channel reduced to the given number of levels.
 */
final class QuantizeEffect extends Effect {
  private final SliderParameter levels;

  QuantizeEffect(String name) {
    super(name);
    levels = slider("levels", 2, 16, 4);
  }

  private int quantize(int v) {
    int n = levels.value - 1;
    return Math.round(Math.round(v * n / 255f) * 255f / n);
  }

  @Override
  int map(int c) {
    return argb(alpha(c), quantize(red(c)), quantize(green(c)), quantize(blue(c)));
  }
}
