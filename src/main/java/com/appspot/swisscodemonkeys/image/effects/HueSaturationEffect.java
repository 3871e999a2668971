/*
 * Builds one colour matrix per render, saturation first and hue rotation after it, and hands the
 * matrix with src and dst to the inherited matrix helper.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.ColorMatrix;

/**
 * Turns hues by the hue setting and scales saturation (100 keeps it).
 */
final class HueSaturationEffect extends Effect {
  private final SliderParameter hue;
  private final SliderParameter saturation;

  HueSaturationEffect(String name) {
    super(name);
    hue = slider("hue", -180, 180, 0);
    saturation = slider("saturation", 0, 200, 150);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    ColorMatrix cm = new ColorMatrix();
    // The setting maps to a factor: 100 gives 1, which keeps colours, 0 gives gray, and the
    // default 150 gives 1.5.
    cm.setSaturation(saturation.value / 100f);
    cm.postConcat(new ColorMatrix(hueRotation(hue.value)));
    matrix(cm.getArray(), src, dst);
  }
}
