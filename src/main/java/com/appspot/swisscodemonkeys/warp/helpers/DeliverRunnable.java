/*
 * Posted by LoadRunnable to the loader's mainHandler, so the task's onResult receives the computed
 * result on that handler's thread.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

final class DeliverRunnable<Args, Result> implements Runnable {
  final AsyncLoader loader;
  final BackgroundTask<Args, Result> task;
  final Result result;
  DeliverRunnable(AsyncLoader loader,
      BackgroundTask<Args, Result> task,
      Result result) {
    this.loader = loader;
    this.task = task;
    this.result = result;
  }

  @Override
  public final void run() {
    task.onResult(result);
  }
}
