package com.appspot.swisscodemonkeys.image.effects;

/**
 * Copy: the image unchanged.
 */
final class CopyEffect extends Effect {
  CopyEffect(String name) {
    super(name);
  }
}
