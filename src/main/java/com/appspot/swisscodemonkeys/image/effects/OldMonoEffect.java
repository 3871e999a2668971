package com.appspot.swisscodemonkeys.image.effects;

import java.util.Random;

/**
 * Old black and white print: gray, low contrast, with film grain.
 */
final class OldMonoEffect extends Effect {
  OldMonoEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    Random grain = new Random(w * 31 + h);
    for (int i = 0; i < src.length; i++) {
      dst[i] = gray(src[i], 128 + (lum(src[i]) - 128) * 7 / 10 + grain.nextInt(31) - 15);
    }
  }
}
