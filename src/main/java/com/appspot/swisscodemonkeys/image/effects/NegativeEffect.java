package com.appspot.swisscodemonkeys.image.effects;

/**
 * Photo negative: every colour channel inverted.
 */
final class NegativeEffect extends Effect {
  NegativeEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    return argb(alpha(c), 255 - red(c), 255 - green(c), 255 - blue(c));
  }
}
