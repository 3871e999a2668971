/*
 * Holds the face measurements for one image as a hand-written protobuf message: plain public
 * fields plus a presence bitmask that records which ones were set. toByteArray writes only the
 * flagged fields, and readFrom sets a field and its flag for every tag it reads, so presence
 * survives a round trip. Builders, parsing and merging all go through that same byte form. That is
 * how a prototype's values reach a builder, and how a builder's values reach a finished message.
 */
package com.appspot.swisscodemonkeys.warp.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Face params of one image: eyes, mouth and chin as x/y pairs or points, more face points, eye
 * distance, eye center, angles and the image size the points belong to. Protobuf wire format; each
 * field's number is its bit's index + 1.
 */
public class EffectDef {
  /**
   * This shared message has no presence bit set, so its toByteArray returns an empty array.
   */
  private static final EffectDef DEFAULT_INSTANCE = new EffectDef();

  /**
   * Bit n marks field number n + 1; for example, 0x2000 is bit 13, which is field 14,
   * leftEyePoint. A value whose bit is clear is neither written nor reported by its has method,
   * even if the field was assigned.
   */
  public int bitField0_;
  public int leftEyeX;
  public int leftEyeY;
  public int rightEyeX;
  public int rightEyeY;
  public int mouthX;
  public int mouthY;
  public int chinX;
  public int chinY;
  public float eyeDistance;
  public int eyeCenterX;
  public int eyeCenterY;
  public int width;
  public int height;
  /**
   * Each nested point must be non-null whenever its presence bit is set, because toByteArray
   * serializes it under that bit without a null check.
   */
  public PointProto leftEyePoint;
  public PointProto rightEyePoint;
  public PointProto mouthPoint;
  public PointProto chinPoint;
  public PointProto leftEarPoint;
  public PointProto rightEarPoint;
  public PointProto nosePoint;
  public PointProto topPoint;
  public PointProto ellipseRightPoint;
  public float eulerY;
  public float eulerZ;
  public PointProto focusA;
  public PointProto focusB;
  public PointProto handle;

  public static EffectDefBuilder newBuilder() {
    return new EffectDefBuilder();
  }

  /**
   * Copies the prototype by writing it to bytes and merging those bytes into a new builder. Only
   * fields flagged in the prototype's bitField0_ carry over.
   */
  public static EffectDefBuilder newBuilder(EffectDef prototype) {
    EffectDefBuilder builder = new EffectDefBuilder();
    builder.mergeFrom(prototype.toByteArray());
    return builder;
  }

  /** The message with no field set. */
  public static EffectDef getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final boolean hasLeftEyeX() {
    return (bitField0_ & 0x1) != 0;
  }

  public final boolean hasLeftEyeY() {
    return (bitField0_ & 0x2) != 0;
  }

  public final boolean hasRightEyeX() {
    return (bitField0_ & 0x4) != 0;
  }

  public final boolean hasRightEyeY() {
    return (bitField0_ & 0x8) != 0;
  }

  public final boolean hasMouthX() {
    return (bitField0_ & 0x10) != 0;
  }

  public final boolean hasMouthY() {
    return (bitField0_ & 0x20) != 0;
  }

  public final boolean hasChinX() {
    return (bitField0_ & 0x40) != 0;
  }

  public final boolean hasChinY() {
    return (bitField0_ & 0x80) != 0;
  }

  /**
   * The point fields start at bit 13 (0x2000), after the thirteen scalar fields in bits 0 to 12.
   */
  public final boolean hasLeftEyePoint() {
    return (bitField0_ & 0x2000) != 0;
  }

  public final boolean hasRightEyePoint() {
    return (bitField0_ & 0x4000) != 0;
  }

  public final boolean hasMouthPoint() {
    return (bitField0_ & 0x8000) != 0;
  }

  public final boolean hasChinPoint() {
    return (bitField0_ & 0x10000) != 0;
  }

  public final boolean hasLeftEarPoint() {
    return (bitField0_ & 0x20000) != 0;
  }

  public final boolean hasRightEarPoint() {
    return (bitField0_ & 0x40000) != 0;
  }

  public final boolean hasNosePoint() {
    return (bitField0_ & 0x80000) != 0;
  }

  public final boolean hasTopPoint() {
    return (bitField0_ & 0x100000) != 0;
  }

  public final boolean hasEllipseRightPoint() {
    return (bitField0_ & 0x200000) != 0;
  }

  public final byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // CodedOutputStream buffers internally, so the flush below must happen before the bytes are
      // read. Without it the array can come back short or empty.
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      // Fields are written in ascending field-number order and only when flagged. A message with
      // no bits set yields an empty array.
      if ((bitField0_ & 0x1) != 0) {
        out.writeInt32(1, leftEyeX);
      }
      if ((bitField0_ & 0x2) != 0) {
        out.writeInt32(2, leftEyeY);
      }
      if ((bitField0_ & 0x4) != 0) {
        out.writeInt32(3, rightEyeX);
      }
      if ((bitField0_ & 0x8) != 0) {
        out.writeInt32(4, rightEyeY);
      }
      if ((bitField0_ & 0x10) != 0) {
        out.writeInt32(5, mouthX);
      }
      if ((bitField0_ & 0x20) != 0) {
        out.writeInt32(6, mouthY);
      }
      if ((bitField0_ & 0x40) != 0) {
        out.writeInt32(7, chinX);
      }
      if ((bitField0_ & 0x80) != 0) {
        out.writeInt32(8, chinY);
      }
      if ((bitField0_ & 0x100) != 0) {
        out.writeFloat(9, eyeDistance);
      }
      if ((bitField0_ & 0x200) != 0) {
        out.writeInt32(10, eyeCenterX);
      }
      if ((bitField0_ & 0x400) != 0) {
        out.writeInt32(11, eyeCenterY);
      }
      if ((bitField0_ & 0x800) != 0) {
        out.writeInt32(12, width);
      }
      if ((bitField0_ & 0x1000) != 0) {
        out.writeInt32(13, height);
      }
      // Each nested point is written as a length-delimited byte field holding its own serialized
      // form. readFrom parses it back with PointProto.parseFrom.
      if ((bitField0_ & 0x2000) != 0) {
        out.writeByteArray(14, leftEyePoint.toByteArray());
      }
      if ((bitField0_ & 0x4000) != 0) {
        out.writeByteArray(15, rightEyePoint.toByteArray());
      }
      if ((bitField0_ & 0x8000) != 0) {
        out.writeByteArray(16, mouthPoint.toByteArray());
      }
      if ((bitField0_ & 0x10000) != 0) {
        out.writeByteArray(17, chinPoint.toByteArray());
      }
      if ((bitField0_ & 0x20000) != 0) {
        out.writeByteArray(18, leftEarPoint.toByteArray());
      }
      if ((bitField0_ & 0x40000) != 0) {
        out.writeByteArray(19, rightEarPoint.toByteArray());
      }
      if ((bitField0_ & 0x80000) != 0) {
        out.writeByteArray(20, nosePoint.toByteArray());
      }
      if ((bitField0_ & 0x100000) != 0) {
        out.writeByteArray(21, topPoint.toByteArray());
      }
      if ((bitField0_ & 0x200000) != 0) {
        out.writeByteArray(22, ellipseRightPoint.toByteArray());
      }
      if ((bitField0_ & 0x400000) != 0) {
        out.writeFloat(23, eulerY);
      }
      if ((bitField0_ & 0x800000) != 0) {
        out.writeFloat(24, eulerZ);
      }
      if ((bitField0_ & 0x1000000) != 0) {
        out.writeByteArray(25, focusA.toByteArray());
      }
      if ((bitField0_ & 0x2000000) != 0) {
        out.writeByteArray(26, focusB.toByteArray());
      }
      if ((bitField0_ & 0x4000000) != 0) {
        out.writeByteArray(27, handle.toByteArray());
      }
      out.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      // The checked IOException is rethrown as IllegalStateException, so callers of toByteArray do
      // not have to handle it.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Parses into a fresh message. Fields absent from data stay zero or null with their bits clear,
   * and malformed input raises IOException.
   */
  public static EffectDef parseFrom(byte[] data) throws IOException {
    EffectDef params = new EffectDef();
    params.readFrom(data);
    return params;
  }

  /**
   * Merges into this instance. Fields present in data overwrite the current values, absent ones
   * keep theirs, and bits are only ever added, never cleared. An IOException is rethrown
   * unchecked.
   */
  final void mergeFrom(byte[] data) {
    try {
      readFrom(data);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private void readFrom(byte[] data) throws IOException {
    CodedInputStream in = CodedInputStream.newInstance(data);
    // readTag returns 0 at the end of input, which ends the loop. The switch looks only at the
    // field number; for example, tag 114 = (14 << 3) | 2 gives field 14.
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      switch (WireFormat.getTagFieldNumber(tag)) {
        case 1: leftEyeX = in.readInt32(); bitField0_ |= 0x1; break;
        case 2: leftEyeY = in.readInt32(); bitField0_ |= 0x2; break;
        case 3: rightEyeX = in.readInt32(); bitField0_ |= 0x4; break;
        case 4: rightEyeY = in.readInt32(); bitField0_ |= 0x8; break;
        case 5: mouthX = in.readInt32(); bitField0_ |= 0x10; break;
        case 6: mouthY = in.readInt32(); bitField0_ |= 0x20; break;
        case 7: chinX = in.readInt32(); bitField0_ |= 0x40; break;
        case 8: chinY = in.readInt32(); bitField0_ |= 0x80; break;
        case 9: eyeDistance = in.readFloat(); bitField0_ |= 0x100; break;
        case 10: eyeCenterX = in.readInt32(); bitField0_ |= 0x200; break;
        case 11: eyeCenterY = in.readInt32(); bitField0_ |= 0x400; break;
        case 12: width = in.readInt32(); bitField0_ |= 0x800; break;
        case 13: height = in.readInt32(); bitField0_ |= 0x1000; break;
        case 14: leftEyePoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x2000; break;
        case 15: rightEyePoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x4000; break;
        case 16: mouthPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x8000; break;
        case 17: chinPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x10000; break;
        case 18: leftEarPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x20000; break;
        case 19: rightEarPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x40000; break;
        case 20: nosePoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x80000; break;
        case 21: topPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x100000; break;
        case 22: ellipseRightPoint = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x200000; break;
        case 23: eulerY = in.readFloat(); bitField0_ |= 0x400000; break;
        case 24: eulerZ = in.readFloat(); bitField0_ |= 0x800000; break;
        case 25: focusA = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x1000000; break;
        case 26: focusB = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x2000000; break;
        case 27: handle = PointProto.parseFrom(in.readByteArray()); bitField0_ |= 0x4000000; break;
        // Unknown field numbers are skipped according to their wire type, so data with extra
        // fields still parses. When a field number repeats, the last value wins.
        default: in.skipField(tag);
      }
    }
  }
}
