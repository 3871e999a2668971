package com.appspot.swisscodemonkeys.image.effects;

/**
 * Whole-number setting of an effect (a radius, an amount), shown as a slider from min to max.
 * The effect reads value each time it renders.
 */
public class SliderParameter extends EffectParam<Integer> {
  public final int min;
  public final int max;
  public int value;

  public SliderParameter(String name, int min, int max, int value) {
    this.name = name;
    this.min = min;
    this.max = max;
    this.value = value;
  }
}
