/*
 * Stretches the channels first, then builds a gamma lookup from the stretched image's mean
 * luminance and runs red, green and blue through it, keeping alpha.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Auto brightness and contrast: stretched to full range, then mid-tones moved to a mean gray of
 * 128.
 */
final class AutoBrightnessContrastEffect extends Effect {
  AutoBrightnessContrastEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    AutoContrastEffect.stretch(src, dst);
    long sum = 0;
    for (int c : dst) {
      sum += lum(c);
    }
    // Clamping to 1..254 keeps log(mean) finite and nonzero, so the division below is defined.
    float mean = Math.min(254, Math.max(1, sum / (float) dst.length)) / 255f;
    // Chosen so mean^gamma is 0.5: a mean of 64/255 gives gamma near 0.50, taking 64 to 128.
    double gamma = Math.log(0.5) / Math.log(mean);
    int[] table = new int[256];
    for (int v = 0; v < 256; v++) {
      table[v] = (int) Math.round(255 * Math.pow(v / 255.0, gamma));
    }
    for (int i = 0; i < dst.length; i++) {
      int c = dst[i];
      dst[i] = argb(alpha(c), table[red(c)], table[green(c)], table[blue(c)]);
    }
  }
}
