/*
 * Converts a face-params point to protobuf bytes and back. bitField0_ marks x with 0x1 and y with
 * 0x2. toByteArray writes only the coordinates whose bits are set, and parseFrom sets the bit of
 * each field it reads, so a round trip keeps presence as well as values.
 */
package com.appspot.swisscodemonkeys.warp.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A point of the face params, in the protobuf wire format: x is field 1, y field 2 (floats).
 */
public class PointProto {
  public int bitField0_;
  public float x;
  public float y;

  public static PointProtoBuilder newBuilder() {
    return new PointProtoBuilder();
  }

  public final byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      if ((bitField0_ & 0x1) != 0) {
        out.writeFloat(1, x);
      }
      if ((bitField0_ & 0x2) != 0) {
        out.writeFloat(2, y);
      }
      out.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      // The declared IOException is rethrown unchecked, so callers need no catch.
      throw new IllegalStateException(e);
    }
  }

  public static PointProto parseFrom(byte[] data) throws IOException {
    PointProto point = new PointProto();
    CodedInputStream in = CodedInputStream.newInstance(data);
    // readTag gives 0 at the end of data; a repeated coordinate overwrites the earlier one, and
    // other fields are skipped.
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      switch (WireFormat.getTagFieldNumber(tag)) {
        case 1: point.x = in.readFloat(); point.bitField0_ |= 0x1; break;
        case 2: point.y = in.readFloat(); point.bitField0_ |= 0x2; break;
        default: in.skipField(tag);
      }
    }
    return point;
  }
}
