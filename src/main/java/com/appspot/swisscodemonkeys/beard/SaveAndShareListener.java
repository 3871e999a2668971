/*
 * On save, applies each marker's transform, stops drawing the markers and renders the overlays. It
 * then starts the warp with a BeardTaskListener built around the presenter.
 */
package com.appspot.swisscodemonkeys.beard;

import android.view.View;

import com.zalnonex.image.marker.MarkerItem;

final class SaveAndShareListener implements View.OnClickListener {
  final BeardEffectActivity activity;

  SaveAndShareListener(BeardEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BeardTool presenter = activity.presenter;
    // Every marker in the view must be a BeardMarker, or the cast throws ClassCastException.
    for (MarkerItem marker : presenter.markerView.markers) {
      ((BeardMarker) marker).applyTransform();
    }
    presenter.markerView.setDrawMarkers(false);
    // The layers are drawn into the output before the task saves it.
    presenter.overlays.showHandles = true;
    presenter.overlays.render();
    presenter.startWarp(new BeardTaskListener(presenter, presenter.activity, presenter));
  }
}
