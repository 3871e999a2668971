/*
 * Builds EffectDef messages by setting fields on a subclass of the message itself. Each setter
 * stores the value, sets the field's presence bit and returns the builder for chaining. build then
 * turns the accumulated state into a plain EffectDef through a serialize-and-parse round trip, so
 * only flagged fields reach the result.
 */
package com.appspot.swisscodemonkeys.warp.proto;

/**
 * Because it is an EffectDef, a builder can also be serialized or read directly, with the same
 * bitField0_ rules.
 */
public final class EffectDefBuilder extends EffectDef {

  /**
   * Each setter's mask must match the one toByteArray and readFrom use for that field, here 0x1
   * for field 1. Changing a mask in one place only would drop the value or write it under the
   * wrong field.
   */
  public EffectDefBuilder setLeftEyeX(int value) {
    leftEyeX = value;
    bitField0_ |= 0x1;
    return this;
  }

  public EffectDefBuilder setLeftEyeY(int value) {
    leftEyeY = value;
    bitField0_ |= 0x2;
    return this;
  }

  public EffectDefBuilder setRightEyeX(int value) {
    rightEyeX = value;
    bitField0_ |= 0x4;
    return this;
  }

  public EffectDefBuilder setRightEyeY(int value) {
    rightEyeY = value;
    bitField0_ |= 0x8;
    return this;
  }

  public EffectDefBuilder setMouthX(int value) {
    mouthX = value;
    bitField0_ |= 0x10;
    return this;
  }

  public EffectDefBuilder setMouthY(int value) {
    mouthY = value;
    bitField0_ |= 0x20;
    return this;
  }

  public EffectDefBuilder setChinX(int value) {
    chinX = value;
    bitField0_ |= 0x40;
    return this;
  }

  public EffectDefBuilder setChinY(int value) {
    chinY = value;
    bitField0_ |= 0x80;
    return this;
  }

  public EffectDefBuilder setEyeDistance(float value) {
    eyeDistance = value;
    bitField0_ |= 0x100;
    return this;
  }

  public EffectDefBuilder setEyeCenterX(int value) {
    eyeCenterX = value;
    bitField0_ |= 0x200;
    return this;
  }

  public EffectDefBuilder setEyeCenterY(int value) {
    eyeCenterY = value;
    bitField0_ |= 0x400;
    return this;
  }

  public EffectDefBuilder setWidth(int value) {
    width = value;
    bitField0_ |= 0x800;
    return this;
  }

  public EffectDefBuilder setHeight(int value) {
    height = value;
    bitField0_ |= 0x1000;
    return this;
  }

  /**
   * Point setters store value.build() at the moment they are called; the mask 0x2000 marks field
   * 14.
   */
  public EffectDefBuilder setLeftEyePoint(PointProtoBuilder value) {
    leftEyePoint = value.build();
    bitField0_ |= 0x2000;
    return this;
  }

  public EffectDefBuilder setRightEyePoint(PointProtoBuilder value) {
    rightEyePoint = value.build();
    bitField0_ |= 0x4000;
    return this;
  }

  public EffectDefBuilder setMouthPoint(PointProtoBuilder value) {
    mouthPoint = value.build();
    bitField0_ |= 0x8000;
    return this;
  }

  public EffectDefBuilder setChinPoint(PointProtoBuilder value) {
    chinPoint = value.build();
    bitField0_ |= 0x10000;
    return this;
  }

  /**
   * topPoint is bit 20 (0x100000), field 21, the same mask toByteArray checks.
   */
  public EffectDefBuilder setTopPoint(PointProtoBuilder value) {
    topPoint = value.build();
    bitField0_ |= 0x100000;
    return this;
  }

  public EffectDefBuilder setEllipseRightPoint(PointProtoBuilder value) {
    ellipseRightPoint = value.build();
    bitField0_ |= 0x200000;
    return this;
  }

  public EffectDefBuilder setEulerY(float value) {
    eulerY = value;
    bitField0_ |= 0x400000;
    return this;
  }

  public EffectDefBuilder setEulerZ(float value) {
    eulerZ = value;
    bitField0_ |= 0x800000;
    return this;
  }

  public EffectDefBuilder setFocusA(PointProtoBuilder value) {
    focusA = value.build();
    bitField0_ |= 0x1000000;
    return this;
  }

  public EffectDefBuilder setFocusB(PointProtoBuilder value) {
    focusB = value.build();
    bitField0_ |= 0x2000000;
    return this;
  }

  public EffectDefBuilder setHandle(PointProtoBuilder value) {
    handle = value.build();
    bitField0_ |= 0x4000000;
    return this;
  }

  /**
   * Returns a new EffectDef, not the builder itself, filled by merging this builder's bytes.
   * Setter calls made on the builder afterwards do not change a message that was already built.
   */
  public EffectDef build() {
    EffectDef params = new EffectDef();
    params.mergeFrom(toByteArray());
    return params;
  }
}
