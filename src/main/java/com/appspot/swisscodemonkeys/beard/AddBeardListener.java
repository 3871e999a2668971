/*
 * On a beard button click, advances the model's page store by 2 (the mustache button passes 1),
 * collects markers again and reloads the presenter.
 */
package com.appspot.swisscodemonkeys.beard;

import android.view.View;

final class AddBeardListener implements View.OnClickListener {
  final BeardEffectActivity activity;

  AddBeardListener(BeardEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BeardTool presenter = activity.presenter;
    BeardMarkerModel model = presenter.model;
    // Same order as the mustache button: advance, collectMarkers, then reload.
    model.pageStore.advance(2);
    model.collectMarkers();
    presenter.reload();
  }
}
