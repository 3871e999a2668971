/*
 * Wraps one source load as a background task whose result is the failure itself. Any exception
 * from the controller's load is caught and returned, and a successful load returns null. The
 * callback receives that value unchanged.
 */
package com.appspot.swisscodemonkeys.warp;

import cmn.Callback;

import com.appspot.swisscodemonkeys.warp.helpers.BackgroundTask;

/**
 * Loads the source on the loader thread; the callback gets the exception, or null.
 */
final class LoadTask extends BackgroundTask<Void, Exception> {
  final WarpController owner;
  final LoadParams params;
  final Callback<Exception> callback;

  LoadTask(WarpController controller, LoadParams params, Callback<Exception> callback) {
    this.owner = controller;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public final Exception compute() {
    try {
      owner.loadSource(params);
      return null;
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public final void onResult(Exception result) {
    callback.onResult(result);
  }
}
