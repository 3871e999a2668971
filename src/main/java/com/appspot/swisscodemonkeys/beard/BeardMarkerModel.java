package com.appspot.swisscodemonkeys.beard;

import android.content.Context;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.ImageConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageWithSettings;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.layers.LayerPlacement;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionChoice;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionGroup;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionModel;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the beard and mustache warp effect.
 */
public final class BeardMarkerModel extends ImageWithSettings {
  private final int mustacheType;
  private final List<SelectionChoice> mustachePages;
  private final int beardType;
  private final List<SelectionChoice> beardPages;
  final SelectionModel pageStore;

  public BeardMarkerModel(Context context, ImageConfig imageConfig, WarpConfig settings) {
    super(context, imageConfig, settings);
    // Type ids match the group ids registered below: 1 for mustaches, 2 for beards.
    mustacheType = 1;
    mustachePages = 
        loadPages(BeardConfig.MUSTACHE_NAMES);
    beardType = 2;
    beardPages = 
        loadPages(BeardConfig.BEARD_NAMES);
    
    pageStore = new SelectionModel(context);
    pageStore.addGroup(2, beardPages);
    pageStore.addGroup(1, mustachePages);
  }

  /**
   * One choice per name, kept in the array's order.
   */
  private static List<SelectionChoice> loadPages(String[] arr) {
    List<SelectionChoice> ret = new ArrayList<>(arr.length);
    for (String s : arr) {
      ret.add(BaseApplication.getChoice(s));
    }
    return ret;
  }

  /**
   * Each group starts at the layer of items that holds one of its choices (a loaded entry's
   * layers), or at none, so the buttons go on from there and keep that layer's placement.
   */
  public final void initialize() {
    pageStore.setItems(items);
    for (SelectionGroup group : pageStore.groupsById.values()) {
      group.selected = null;
      if (items != null) {
        for (ImageLayer layer : items) {
          if (group.items.contains(layer.choice)) {
            group.selected = layer;
          }
        }
      }
    }
  }

  /**
   * Null items mean no markers. BeardTool clears its marker view when it sees null.
   */
  public final void clearMarkers() {
    pageStore.setItems(null);
    this.items = null;
    this.modified = false;
  }

  /**
   * Builds items from each group's current selection, in orderedIds order. A group with nothing
   * selected adds no layer, and the model is always marked modified.
   */
  public final void collectMarkers() {
    SelectionModel store = pageStore;
    ArrayList<ImageLayer> layers = new ArrayList<>();
    for (Integer groupId : store.orderedIds) {
      int id = groupId;
      SelectionGroup group = store.groupsById.get(id);
      SelectionChoice selected;
      // An index past the end of the choices means nothing is selected in this group.
      if (group.index >= group.items.size()) {
        selected = null;
      } else {
        selected = group.items.get(group.index);
      }
      SelectionGroup current = store.groupsById.get(id);
      SelectionChoice previous = current.selected != null ? current.selected.choice : null;
      if (selected == null) {
        current.selected = null;
      } else if (selected != previous) {
        // Only create a new layer when the chosen item changed.
        LayerPlacement placement = new LayerPlacement(1.0F, 0.0F, 0.0F,
            0.0F);
        current.selected = new ImageLayer(selected, placement, store.context);
      }
      // An unchanged selection reuses the existing layer, so its placement is kept.
      ImageLayer layer = current.selected;
      if (layer != null) {
        layers.add(layer);
      }
    }
    this.items = layers;
    this.modified = true;
  }
}
