package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.ColorMatrix;

/**
 * Old magazine print: half the saturation, warm paper tint, lifted blacks.
 */
final class OldMagazineEffect extends Effect {
  OldMagazineEffect(String name) {
    super(name);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(0.5f);
    cm.postConcat(new ColorMatrix(new float[] {
        0.85f, 0, 0, 0, 35,
        0, 0.8f, 0, 0, 30,
        0, 0, 0.65f, 0, 20,
        0, 0, 0, 1, 0}));
    matrix(cm.getArray(), src, dst);
  }
}
