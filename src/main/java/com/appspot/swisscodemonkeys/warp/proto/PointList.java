package com.appspot.swisscodemonkeys.warp.proto;

/**
 * A list of points. No member is read or set yet.
 */
public class PointList {
  public static PointListBuilder newBuilder() {
    return new PointListBuilder();
  }
}
