/*
 * Builds a 256-entry gamma table from the amount slider and maps red, green and blue through it,
 * keeping alpha.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Brightens the dark tones (a gamma curve) by the amount setting.
 */
final class BoostDarkEffect extends Effect {
  private final SliderParameter amount;

  BoostDarkEffect(String name) {
    super(name);
    amount = slider("amount", 0, 100, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    // Amount 0 gives gamma 1, no change; 50 gives 0.5, taking 64 to 128; 100 gives 1/3.
    double gamma = 1 / (1 + amount.value / 50.0);
    int[] table = new int[256];
    for (int v = 0; v < 256; v++) {
      table[v] = (int) Math.round(255 * Math.pow(v / 255.0, gamma));
    }
    for (int i = 0; i < src.length; i++) {
      int c = src[i];
      dst[i] = argb(alpha(c), table[red(c)], table[green(c)], table[blue(c)]);
    }
  }
}
