package com.appspot.swisscodemonkeys.image.effects;

/**
 * Cross processing: steeper red and green curves, flat lifted blues.
 */
final class CrossProcessEffect extends Effect {
  CrossProcessEffect(String name) {
    super(name);
  }

  private static int curve(int v) {
    return Math.round(127.5f - 127.5f * (float) Math.cos(Math.PI * v / 255));
  }

  @Override
  int map(int c) {
    return argb(alpha(c), curve(red(c)), curve(green(c)), blue(c) * 7 / 10 + 50);
  }
}
