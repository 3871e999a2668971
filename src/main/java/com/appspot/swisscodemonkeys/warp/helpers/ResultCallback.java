/*
 * Receives the outcome of a save: onSuccess with the resulting Params, or onError with the
 * exception.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.proto.Params;

public interface ResultCallback {
  public abstract void onSuccess(Params params);

  public abstract void onError(Exception e);
}
