package com.appspot.swisscodemonkeys.warp;

import android.view.View;

/**
 * The marker screen's button: the presenter writes the markers back and crops.
 */
final class MarkersDoneClickListener implements View.OnClickListener {
  final AbstractMarkerActivity activity;

  MarkersDoneClickListener(AbstractMarkerActivity owningActivity) {
    activity = owningActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.presenter.onMarkersChanged();
  }
}
