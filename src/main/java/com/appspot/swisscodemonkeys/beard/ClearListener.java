/*
 * Clears the model's markers and sets every slot of the presenter's marker array to null while
 * keeping its length. It then reloads the presenter so the empty state is shown.
 */
package com.appspot.swisscodemonkeys.beard;

import android.view.View;

final class ClearListener implements View.OnClickListener {
  final BeardEffectActivity activity;

  ClearListener(BeardEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BeardTool presenter = activity.presenter;
    presenter.model.clearMarkers();
    for (int i = 0; i < presenter.markers.length; i++) {
      presenter.markers[i] = null;
    }
    presenter.reload();
  }
}
