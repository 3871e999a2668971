/*
 * Recolours each pixel with a fixed weighted mix of red, green and blue for each output channel,
 * dividing each sum by 1000.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Sepia: brown toned black and white.
 */
final class SepiaEffect extends Effect {
  SepiaEffect(String name) {
    super(name);
  }

  /**
   * This is static so OldEffect can tone with it before applying its own blend.
   */
  static int sepia(int c) {
    int r = red(c);
    int g = green(c);
    int b = blue(c);
    return argb(alpha(c), (r * 393 + g * 769 + b * 189) / 1000,
        (r * 349 + g * 686 + b * 168) / 1000, (r * 272 + g * 534 + b * 131) / 1000);
  }

  @Override
  int map(int c) {
    return sepia(c);
  }
}
