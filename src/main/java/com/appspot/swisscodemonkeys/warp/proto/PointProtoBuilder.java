/*
 * Setters store a coordinate together with its presence bit, and build copies both coordinates and
 * the bits into a plain PointProto.
 */
package com.appspot.swisscodemonkeys.warp.proto;

public final class PointProtoBuilder extends PointProto {
  public PointProtoBuilder setX(float value) {
    x = value;
    bitField0_ |= 0x1;
    return this;
  }

  public PointProtoBuilder setY(float value) {
    y = value;
    bitField0_ |= 0x2;
    return this;
  }

  public PointProto build() {
    PointProto point = new PointProto();
    point.bitField0_ = bitField0_;
    point.x = x;
    point.y = y;
    return point;
  }
}
