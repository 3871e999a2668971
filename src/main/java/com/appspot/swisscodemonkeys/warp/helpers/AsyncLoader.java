/*
 * Runs BackgroundTask.compute on one dedicated HandlerThread and posts each result back through
 * mainHandler, by way of LoadRunnable and then DeliverRunnable, so tasks run one at a time in
 * posting order.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs a background task and delivers the result to the request. */
public final class AsyncLoader {
  final Handler mainHandler;
  private final Handler workerHandler;
  /**
   * new Handler() binds to the constructing thread's Looper, so results arrive on that thread.
   */
  public AsyncLoader() {
    this(
        new Handler());
  }

  private AsyncLoader(Handler mainHandler) {
    this.mainHandler =
        mainHandler;
    HandlerThread loaderThread =
        new HandlerThread("loader");
    loaderThread.start();
    this.workerHandler =
        new Handler(loaderThread.getLooper());
  }
  
  public final <Args, Result> void load(
      BackgroundTask<Args, Result> task, Args... args) {
    workerHandler.post(new LoadRunnable<>(this, task, args));
  }
}
