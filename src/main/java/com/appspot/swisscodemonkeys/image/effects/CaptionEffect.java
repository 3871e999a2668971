package com.appspot.swisscodemonkeys.image.effects;

import java.util.Arrays;

/**
 * Caption strip: the bottom rows (height setting, percent of the image) in the chosen colour, room
 * for a caption.
 */
final class CaptionEffect extends Effect {
  private final SliderParameter height;
  private final ColorParameter color;

  CaptionEffect(String name) {
    super(name);
    height = slider("height", 5, 50, 20);
    color = color("color", 0xffffffff);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    int top = h - h * height.value / 100;
    System.arraycopy(src, 0, dst, 0, top * w);
    Arrays.fill(dst, top * w, h * w, color.color);
  }
}
