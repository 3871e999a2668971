/*
 * Runs the beard and mustache warp. The constructor hides the overlay handles, shows the output
 * bitmap, initializes the model, builds markers, runs a first warp and registers a listener that
 * re-runs the warp on each marker change. rebuildMarkers keeps markerView in step with
 * model.items. It reuses markers whose layer is still present and creates markers for new layers,
 * which inherit the placement of the marker they replace.
 */
package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.beard.helpers.InteractiveMarkerView;
import com.appspot.swisscodemonkeys.warp.OverlayWarpPresenter;
import com.appspot.swisscodemonkeys.warp.helpers.WarpEffect;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.model.ModelException;
import com.appspot.swisscodemonkeys.warp.WarpOptions;
import com.zalnonex.image.marker.MarkerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles transformation markers for single warps.
 */
public class BeardTool extends OverlayWarpPresenter {
  private static final String TAG 
    = BeardTool.class.getSimpleName();
  
  final BeardNavigator navigator;
  final BeardMarkerModel model;
  InteractiveMarkerView markerView;
  private static final String[] markerTypes = {
    "BEARD",
    "MUSTACHE"
  };
  /**
   * Last marker created per type, indexed like markerTypes (0 BEARD, 1 MUSTACHE), used as a
   * fallback placement source.
   */
  BeardMarker[] markers = new BeardMarker[markerTypes.length];

  public BeardTool(
      Activity activity, WarpOptions options,
      BeardNavigator navigator, InteractiveMarkerView markerView)
      throws ModelException {
    super(activity, options);  
    this.overlays.showHandles = false;
    config.showBitmap(overlays.outputBitmap);
    model = (BeardMarkerModel) warpModel;
    model.initialize();
    this.navigator = navigator;
    this.markerView = markerView;
    rebuildMarkers();
    runWarp(false);
    markerView.setMarkerChangedListener(new BeardToolListener(this));
    Toast.makeText(activity, R.string.beard_toast, Toast.LENGTH_LONG).show();
  }
   
  private void rebuildMarkers() {
    WarpEffect overlays = this.overlays;
    // Handles are updated and rendered even when items is null.
    overlays.setHandles(model.items);
    overlays.render();
    if (model.items == null) {
      markerView.clearMarkers();
      markerView.invalidate();
    } else {
      List<BeardMarker> extraMarkers = new ArrayList<>();
      List<ImageLayer> remainingMarkers = new ArrayList<>(model.items);
      List<MarkerItem> updatedMarkers = new ArrayList<>();
      // Pre-filled with nulls so set(index, …) works and the result keeps model.items order.
      for (int i = 0; i < model.items.size(); i++) {
        updatedMarkers.add(null);
      }
      for (MarkerItem item : markerView.markers) {
        if (item instanceof BeardMarker) {
          // A marker whose layer is still in items keeps its slot; one whose layer was dropped
          // goes to extraMarkers only as a placement source and is not carried into
          // updatedMarkers.
          BeardMarker mip = (BeardMarker) item;
          int index = model.items.indexOf(mip.getMarkerData());
          if (index != -1) {
            remainingMarkers.remove(mip.getMarkerData());
            updatedMarkers.set(index, mip);
          } else {
            extraMarkers.add(mip);
          }
        }
      }
      for (ImageLayer image : remainingMarkers) {
        int index = model.items.indexOf(image);
        BeardMarker mip = new BeardMarker(
            image, overlays.inputBitmap, overlays.outputBitmap,
            overlays.getTransform());
        updatedMarkers.set(index, mip);
        // The type is chosen by key prefix, e.g. a key starting with "MUSTACHE" uses index 1;
        // among extras the last match wins because the loop does not break.
        for (int markerType = 0; markerType < markerTypes.length; markerType++) {
          String prefix = markerTypes[markerType];
          if (image.choice.key.startsWith(prefix)) {
            boolean found = false;
            for (BeardMarker extra : extraMarkers) {
              if (extra.getMarkerData().choice.key.startsWith(prefix)) {
                mip.copyFrom(extra);
                found = true;
              }
            }
            // With no matching extra and no remembered marker, the new marker keeps the placement
            // stored in its layer.
            if (!found && markers[markerType] != null) {
              mip.copyFrom(markers[markerType]);
            }
            markers[markerType] = mip;
          }
        }
      }
      markerView.clearMarkers();
      markerView.addMarkers(updatedMarkers);
      markerView.invalidate();
    }
  }
  
  @Override
  public final void reset() {
    // Model items are cleared before the superclass reset runs.
    model.clearMarkers();
    super.reset();
  }

  final void reload() {
    runWarp(true);
    rebuildMarkers();
  }
}
