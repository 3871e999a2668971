package com.appspot.swisscodemonkeys.image.effects;

/**
 * Infrared film look: greens turn bright red, reds turn green.
 */
final class InfraredEffect extends Effect {
  InfraredEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    return argb(alpha(c), green(c) * 3 / 2, red(c), blue(c));
  }
}
