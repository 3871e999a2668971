package com.appspot.swisscodemonkeys.image.effects;

/**
 * Old photo: sepia tones faded toward yellowed paper.
 */
final class OldEffect extends Effect {
  OldEffect(String name) {
    super(name);
  }

  @Override
  int map(int c) {
    return blend(SepiaEffect.sepia(c), 0xffe6dcbe, 0.3f);
  }
}
