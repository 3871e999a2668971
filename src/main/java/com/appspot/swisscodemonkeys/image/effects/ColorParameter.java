package com.appspot.swisscodemonkeys.image.effects;

/**
 * Colour setting of an effect (ARGB), shown as a button that opens the colour picker. The effect
 * reads color each time it renders.
 */
public class ColorParameter extends EffectParam<Integer> {
  public int color;

  public ColorParameter(String name, int color) {
    this.name = name;
    this.color = color;
  }
}
