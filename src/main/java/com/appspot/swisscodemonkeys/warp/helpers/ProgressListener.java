package com.appspot.swisscodemonkeys.warp.helpers;

/**
 * ShareOnSuccess and FinishOnSuccess call this with false when saving ends.
 */
public interface ProgressListener {
  /**
   * Sets whether the thing is busy.
   */
  public void setBusy(boolean isBusy);
}
