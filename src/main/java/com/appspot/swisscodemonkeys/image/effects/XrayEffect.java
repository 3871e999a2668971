package com.appspot.swisscodemonkeys.image.effects;

/**
 * X-ray: inverted gray levels with a blue tint.
 */
final class XrayEffect extends Effect {
  XrayEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    int v = 255 - lum(c);
    return argb(alpha(c), v * 8 / 10, v * 9 / 10, v);
  }
}
