package com.appspot.swisscodemonkeys.warp.helpers;

/** Computed on the loader thread; the result is delivered on the main handler. */
public abstract class BackgroundTask<Args, Result> {
  public abstract Result compute();
  /**
   * The default ignores the result, so override it to receive one.
   */
  public void onResult(Result result) {}
}
