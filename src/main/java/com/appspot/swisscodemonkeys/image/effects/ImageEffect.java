/*
 * Contract for a named, serializable effect whose apply maps a source bitmap to a result,
 * optionally recycling the input.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public interface ImageEffect extends Serializable {
  Bitmap apply(Bitmap source, boolean recycleInput);

  String getName();

  void setStrength(float strength);

  List<EffectParam<?>> getParams();
}
