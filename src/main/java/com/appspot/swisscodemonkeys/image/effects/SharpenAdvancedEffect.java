/*
 * Blurs src into dst, then overwrites each dst pixel with the original plus k times its difference
 * from the blur, channel by channel, keeping the alpha.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Unsharp mask: adds amount percent of the difference from a blur of the radius setting.
 */
final class SharpenAdvancedEffect extends Effect {
  private final SliderParameter amount;
  private final SliderParameter radius;

  SharpenAdvancedEffect(String name) {
    super(name);
    amount = slider("amount", 0, 300, 100);
    radius = slider("radius", 1, 10, 2);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    gaussianBlur(src, dst, w, h, scaled(radius.value));
    // An amount of 100 gives k = 1, so a channel of 150 over a blurred 130 becomes 170.
    float k = amount.value / 100f;
    for (int i = 0; i < src.length; i++) {
      int c = src[i];
      // dst still holds the blur at index i here, because each slot is read before it is written.
      int b = dst[i];
      dst[i] = argb(alpha(c), Math.round(red(c) + k * (red(c) - red(b))),
          Math.round(green(c) + k * (green(c) - green(b))),
          Math.round(blue(c) + k * (blue(c) - blue(b))));
    }
  }
}
