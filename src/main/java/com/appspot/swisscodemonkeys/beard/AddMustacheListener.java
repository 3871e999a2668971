package com.appspot.swisscodemonkeys.beard;

import android.view.View;

final class AddMustacheListener implements View.OnClickListener {
  final BeardEffectActivity activity;

  AddMustacheListener(BeardEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    BeardTool presenter = activity.presenter;
    BeardMarkerModel model = presenter.model;
    // collectMarkers runs after advance and before reload, so the reload uses the updated markers.
    model.pageStore.advance(1);
    model.collectMarkers();
    presenter.reload();
  }
}
