package com.appspot.swisscodemonkeys.image.effects;

/**
 * Thermal camera look: brightness mapped from cold blue through red to hot white.
 */
final class ThermalEffect extends Effect {
  private static final int[] RAMP = {0xff0000a0, 0xffa000c8, 0xffff0000, 0xffffc800, 0xffffffff};

  ThermalEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    float pos = lum(c) * (RAMP.length - 1) / 255f;
    int i = Math.min(RAMP.length - 2, (int) pos);
    return (alpha(c) << 24) | (blend(RAMP[i], RAMP[i + 1], pos - i) & 0xffffff);
  }
}
