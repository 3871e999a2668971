/*
 * Keeps the WarpConfig passed to its constructor next to a shared default WarpParams built with no
 * fields set, and it declares no other methods.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.proto.WarpParams;

public class WarpProcessor {
  private static final String TAG =
      WarpProcessor.class.getSimpleName();

  private static final WarpParams DEFAULT_PARAMS =
      WarpParams.newBuilder().build();

  final private WarpConfig config;

  public WarpProcessor(WarpConfig config) {
    this.config = config;
  }

}
