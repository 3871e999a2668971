/*
 * Implements the shared side of ImageEffect: apply checks that ImageEffects.init has run, hands
 * the pixel work to the subclass's process, then optionally returns the source to the BitmapPool;
 * name, strength and the parameter list are kept here for every effect.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cmn.Preconditions;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for effects.
 */
public abstract class BaseImageEffect implements ImageEffect {
  private final String name;
  private final List<EffectParam<?>> effectParams;
  protected final Matrix matrix;
  protected float strength;

  public BaseImageEffect(String name) {
    this.effectParams = new ArrayList<EffectParam<?>>();
    // A SerializableMatrix, because the effect is Serializable and a plain Matrix would not keep
    // its values across serialization.
    this.matrix = new SerializableMatrix();
    this.strength = 1;
    this.name = name;
  }

  @Override
  public final Bitmap apply(Bitmap source, boolean recycleInput) {
    // Checked at first use, not in the constructor: ImageEffects builds its effects before init().
    Preconditions.checkArgument(ImageEffects.appContext != null,
        "Call ImageEffects.init() in Application.onCreate()");
    Bitmap result = process(source);
    // Released only after process has returned, so process can still read the source; with true
    // the caller must not use source afterwards.
    if (recycleInput) {
      BitmapPool.getInstance().release(source);
    }
    return result;
  }

  public abstract Bitmap process(Bitmap source);

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final void setStrength(float strength) {
    this.strength = strength;
  }

  @Override
  public final List<EffectParam<?>> getParams() {
    return effectParams;
  }
}
