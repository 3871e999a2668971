/*
 * Grades each pixel through one colour matrix, then blends it toward black with the pixel's own
 * alpha, weighted by the square of its edge distance.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.ColorMatrix;

/**
 * Lomo camera look: more saturation and contrast, dark corners.
 */
final class LomoEffect extends Effect {
  LomoEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(1.4f);
    // Each channel x becomes 1.3x - 38, so a value near 127 stays put while darker values drop and
    // brighter values rise.
    cm.postConcat(new ColorMatrix(new float[] {
        1.3f, 0, 0, 0, -38,
        0, 1.3f, 0, 0, -38,
        0, 0, 1.3f, 0, -38,
        0, 0, 0, 1, 0}));
    float[] m = cm.getArray();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float d = edgeDistance(x, y, w, h);
        int c = src[y * w + x];
        // The weight d * d * 0.8 grows with the square of edgeDistance: d = 0.5 gives 0.2.
        dst[y * w + x] = blend(matrix(m, c), c & 0xff000000, d * d * 0.8f);
      }
    }
  }
}
