/*
 * Runs a save as a loader task. compute calls the controller's generateWarp and stores any
 * exception instead of throwing it. onResult closes the progress dialog and reports exactly one
 * outcome to the callback: the stored error, a NullPointerException for a missing entry or warped
 * URI, or success.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.helpers.BackgroundTask;

import com.appspot.swisscodemonkeys.warp.helpers.ResultCallback;
import com.appspot.swisscodemonkeys.warp.proto.Params;

final class WarpEntryTask extends BackgroundTask {
  final BaseWarpController owner;
  final ResultCallback callback;

  private Exception error;

  WarpEntryTask(BaseWarpController warpController, ResultCallback resultCallback) {
    owner = warpController;
    callback = resultCallback;
  }

  private Params doWarp() {
    Params warp = null;
    try {
      warp = owner.generateWarp();
    } catch (Exception e) {
      // The exception is kept for onResult, and compute then returns null.
      this.error = e;
    }
    return warp;
  }

  @Override
  public final Object compute() {
    return doWarp();
  }

  @Override
  public final void onResult(Object result) {
    Params warp = (Params) result;

    // The dialog is closed before any callback runs, so callbacks that finish the activity leave
    // no dialog open.
    owner.dismissProgress();
    if (this.error == null) {
      if (warp == null || warp.getWarpedUri() == null) {
        callback.onError(new NullPointerException("Gallery entry or warpedUri == null"));
      } else {
        callback.onSuccess(warp);
      }
    } else {
      callback.onError(this.error);
    }
  }
}
