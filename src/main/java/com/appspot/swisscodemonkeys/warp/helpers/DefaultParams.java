/*
 * Builds one shared EffectDef of fixed face coordinates for a 320 by 440 image, filled once in the
 * static initializer and frozen by build().
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.EffectDefBuilder;
import com.appspot.swisscodemonkeys.warp.proto.PointProto;

/**
 * Default face params for a 320x440 image.
 */
public final class DefaultParams {
  public static final EffectDef DEFAULT_PARAMS;

  static {
    EffectDefBuilder builder = EffectDef.newBuilder();
    builder.setLeftEyeX(112);
    builder.setLeftEyeY(184);
    builder.setRightEyeX(203);
    builder.setRightEyeY(184);
    builder.setMouthX(160);
    builder.setMouthY(283);
    builder.setChinX(160);
    builder.setChinY(352);
    // Derived from the eye positions: 203 - 112 = 91.
    builder.setEyeDistance((float) (builder.rightEyeX - builder.leftEyeX));
    builder.setEyeCenterX(160);
    builder.setEyeCenterY(184);
    PointProto top = PointProto.newBuilder()
        .setX(160.0f)
        .setY(32.0f)
        .build();
    // topPoint is assigned directly, so its bit in bitField0_ is set by hand next to it, unlike
    // the setter calls around it.
    builder.topPoint = top;
    builder.bitField0_ |= 0x100000;
    builder.setEllipseRightPoint(
        PointProto.newBuilder()
        .setX(258.0f)
        .setY(192.0f));
    builder.setWidth(320);
    builder.setHeight(440);
    DEFAULT_PARAMS = builder.build();
  }
}
