package com.appspot.swisscodemonkeys.image.effects;

/**
 * White vignette: fades toward white at the corners by the amount setting.
 */
final class WhiteVignetteEffect extends VignetteEffect {
  WhiteVignetteEffect(String name) {
    super(name);
  }

  @Override
  int edgeColor(int c) {
    return c | 0xffffff;
  }
}
