/*
 * Implements ResultCallback for a save that should close the screen: both outcomes clear the busy
 * state through the ProgressListener, and success then finishes the activity.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.app.Activity;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.common.Strings;
import com.appspot.swisscodemonkeys.warp.proto.Params;

public final class FinishOnSuccess implements
    ResultCallback {

  final private Activity activity;
  final private ProgressListener progress;

  /**
   * A final true, so onSuccess finishes the activity every time.
   */
  final private boolean finishOnSuccess = true;
  public FinishOnSuccess(
      Activity activity,
      ProgressListener busySink) {
    this.progress = busySink;
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Params result) {
    progress.setBusy(
        false);
    if (finishOnSuccess) {
      activity.finish();
    }
  }

  /**
   * On error busy is cleared, the activity stays open and a long toast is shown.
   */
  @Override
  public final void onError(Exception e) {
    progress.setBusy(false);
    Toast.makeText(this.activity, Strings.saving_error, Toast.LENGTH_LONG).show();
  }
}
