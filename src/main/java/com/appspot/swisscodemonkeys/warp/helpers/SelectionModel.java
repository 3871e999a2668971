/*
 * Tracks selection groups registered by int id, in orderedIds order, each with an index into its
 * choices. addGroup starts a group past its last choice, advance steps through the choices plus
 * that extra state, and setItems resyncs every group to the layers in use.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SelectionModel {
  public final List<Integer> orderedIds = new ArrayList<Integer>();
  public final Map<Integer, SelectionGroup> groupsById =
      new HashMap<Integer, SelectionGroup>();
  public final Context context;

  public SelectionModel(Context context) {
    this.context = context.getApplicationContext();
  }

  public final void setItems(List<ImageLayer> templates) {
    // A null list counts as empty, which sends every group to its reset index.
    if (templates == null) {
      templates = Collections.emptyList();
    }
    List<SelectionChoice> choices =
        new ArrayList<SelectionChoice>(templates.size());
    for (ImageLayer t : templates) {
      choices.add(t.choice);
    }
    syncIndices(choices);
  }

  /**
   * Matching is by reference (==), not SelectionChoice.equals, and the first choice in startFrom
   * that a group holds wins. A group with no match drops to 0 if cyclic, else to items.size().
   */
  private void syncIndices(List<SelectionChoice> startFrom) {
    outer: for (SelectionGroup g : this.groupsById.values()) {
      for (SelectionChoice e : startFrom) {
        for (int i = 0; i < g.items.size(); ++i) {
          if (e == g.items.get(i)) {
            g.index = i;
            continue outer;
          }
        }
      }
      if (g.cyclic) {
        g.index = 0;
      } else {
        g.index = g.items.size();
      }
    }
  }
  
  public final void addGroup(int id, List<SelectionChoice> items) {
    // Re-adding an id replaces its group but appends the id to orderedIds again.
    SelectionGroup group = new SelectionGroup(items, items.size());
    groupsById.put(id, group);
    orderedIds.add(id);
  }
  
  public final void advance(int id) {
    SelectionGroup group = groupsById.get(id);
    // Example with 3 items, non-cyclic: 2 goes to 3, then 3 goes to (3+1)%4 = 0. An id never added
    // makes get return null, and this line then throws NullPointerException.
    int stateCount = group.cyclic ? group.items.size() : group.items.size() + 1;
    group.index = (group.index + 1) % stateCount;
  }
}
