/*
 * Pairs an effect's display name with its EffectDef, and every entry gets the same icon resource,
 * R.drawable.example1.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.beard.R;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;

public final class EffectEntry {
  public final int iconRes;
  /** The effect name. */
  public final String name;
  public final EffectDef effect;

  public EffectEntry(
      String name,
      EffectDef effect) {
    this.iconRes = R.drawable.example1;
    this.name = name;
    this.effect = effect;
  }
}
