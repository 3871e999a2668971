package com.appspot.swisscodemonkeys.image.effects;

/**
 * Fisheye: bulges the picture inside the middle circle out from its centre by the amount setting.
 */
final class FisheyeEffect extends Effect {
  private final SliderParameter amount;

  FisheyeEffect(String name) {
    super(name);
    amount = slider("amount", 0, 100, 50);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    PinchEffect.distort(src, dst, w, h, 1 + amount.value / 100f);
  }
}
