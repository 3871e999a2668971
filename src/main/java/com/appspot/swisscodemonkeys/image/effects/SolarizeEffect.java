/*
 * Inverts each colour channel above the threshold setting, leaves the others alone and keeps
 * alpha.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Solarization: channels brighter than the threshold are inverted.
 */
final class SolarizeEffect extends Effect {
  private final SliderParameter threshold;

  SolarizeEffect(String name) {
    super(name);
    threshold = slider("threshold", 0, 255, 128);
  }

  private int solarize(int v) {
    // The test is strictly greater: with 128, a value of 128 stays and 200 becomes 55, and a
    // threshold of 255 changes nothing.
    return v > threshold.value ? 255 - v : v;
  }

  @Override
  int map(int c) {
    return argb(alpha(c), solarize(red(c)), solarize(green(c)), solarize(blue(c)));
  }
}
