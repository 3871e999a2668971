package com.appspot.swisscodemonkeys.image.effects;

/**
 * Black and white: each pixel becomes its gray level.
 */
final class MonoEffect extends Effect {
  MonoEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    return gray(c, lum(c));
  }
}
