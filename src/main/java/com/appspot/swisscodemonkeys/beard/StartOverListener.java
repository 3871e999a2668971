/*
 * Clears the model's markers and opens the marker screen through the presenter's navigator. It
 * then finishes the navigator's activity, so the effect screen closes after the new screen starts.
 */
package com.appspot.swisscodemonkeys.beard;

import android.view.View;

final class StartOverListener implements View.OnClickListener {
  final BeardEffectActivity activity;

  StartOverListener(BeardEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BeardTool presenter = activity.presenter;
    presenter.model.clearMarkers();
    BeardNavigator navigator = presenter.navigator;
    navigator.launchActivity(BeardMarkerActivity.class);
    navigator.activity.finish();
  }
}
