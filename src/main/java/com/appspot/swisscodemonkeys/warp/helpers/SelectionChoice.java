package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.model.ItemTemplate;

/**
 * Identifies one of the items that can be selected between.
 * Just a wrapper for a key and the thing resolved from the key.
 */
public final class SelectionChoice {
  public final ItemTemplate source;
  public final String key;

  public SelectionChoice(String groupKey, ItemTemplate imageEffect) {
    this.source = imageEffect;
    this.key = groupKey;
  }

  /**
   * Equality uses only the key and ignores source. Any other type gives false through the caught
   * cast. This matches hashCode.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    try {
      return this == other || this.key.equals(((SelectionChoice) other).key);
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }
}
