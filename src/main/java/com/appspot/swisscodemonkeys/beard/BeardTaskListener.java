/*
 * Once the inherited success or error handling has run, turns marker drawing back on, hides the
 * overlay handles and re-renders the overlay, so both outcomes leave the editor in the same state.
 */
package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;

import com.appspot.swisscodemonkeys.warp.proto.Params;
import com.appspot.swisscodemonkeys.warp.helpers.ProgressListener;
import com.appspot.swisscodemonkeys.warp.helpers.ShareOnSuccess;

final class BeardTaskListener extends ShareOnSuccess {
  final BeardTool owner;

  BeardTaskListener(BeardTool owner, Activity activity,
      ProgressListener guiHelper) {
    super(activity, guiHelper);
    this.owner = owner;
  }

  @Override
  public final void onSuccess(Params params) {
    super.onSuccess(params);
    owner.markerView.setDrawMarkers(true);
    owner.overlays.showHandles = false;
    owner.overlays.render();
  }
  
  @Override
  public final void onError(Exception e) {
    super.onError(e);
    owner.markerView.setDrawMarkers(true);
    owner.overlays.showHandles = false;
    owner.overlays.render();
  }
}
