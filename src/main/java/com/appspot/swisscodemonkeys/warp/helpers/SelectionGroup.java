/*
 * Holds one group's choices and the index of the current one. SelectionModel steps and resyncs
 * index, and items.size() marks no choice unless cyclic is set.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;

import java.util.List;
import java.util.Random;

public final class SelectionGroup {
  private final Random r = new Random();

  /** The current enabled index in the items list. */
  public int index;

  public List<SelectionChoice> items;

  public ImageLayer selected;
  
  final boolean cyclic = false;

  public SelectionGroup(List<SelectionChoice> items, int index) {
    this.index = index;
    this.items = items;
  }
}
