/*
 * Serializable base for a named parameter held in an effect's parameter list.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.io.Serializable;

public abstract class EffectParam<T> implements Serializable {
  public String name;
}
