/*
 * Runs on the loader's worker thread: it computes the task's result, then posts a DeliverRunnable
 * so that onResult runs on the main handler's thread.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

final class LoadRunnable<Args, Result> implements Runnable {
  final AsyncLoader loader;
  final BackgroundTask<Args, Result> task;
  final Args args[];
  
  LoadRunnable(AsyncLoader loader,
      BackgroundTask<Args, Result> task, Args[] args) {
    this.loader = loader;
    this.task = task;
    this.args = args;
  }
  
  @Override
  public final void run() {
    // An exception thrown by compute escapes run, so no result is posted.
    Result result = task.compute();
    loader.mainHandler.post(
        new DeliverRunnable<>(loader, task, result));
  }
}
