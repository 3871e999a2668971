package com.appspot.swisscodemonkeys.warp.proto;

/**
 * Settings of a warp. No field is read or set yet.
 */
public final class WarpParams {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public WarpParams build() {
      return new WarpParams();
    }
  }
}
