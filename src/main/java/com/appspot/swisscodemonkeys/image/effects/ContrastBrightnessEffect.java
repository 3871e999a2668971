/*
 * Runs each pixel's three colour channels through one linear adjust, keeping alpha; argb clamps
 * results to 0..255.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Contrast (percent, around mid gray) and brightness (added) settings.
 */
final class ContrastBrightnessEffect extends Effect {
  private final SliderParameter contrast;
  private final SliderParameter brightness;

  ContrastBrightnessEffect(String name) {
    super(name);
    contrast = slider("contrast", 0, 200, 120);
    brightness = slider("brightness", -100, 100, 10);
  }

  private int adjust(int v) {
    // With the defaults 120 and 10, 200 becomes 72*120/100 = 86, plus 138 = 224; 0 becomes -15,
    // clamped to 0.
    return (v - 128) * contrast.value / 100 + 128 + brightness.value;
  }

  @Override
  int map(int c) {
    return argb(alpha(c), adjust(red(c)), adjust(green(c)), adjust(blue(c)));
  }
}
