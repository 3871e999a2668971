/*
 * An immutable shadow layer that converts itself to and from protobuf bytes. It has no presence
 * bits: toByteArray always writes all four fields, zeros included. parseFrom matches whole tags,
 * fills a Builder and builds the layer, and a missing field stays 0.
 */
package com.zalnonex.image.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * A shadow layer drawn under the text: blur radius and offset relative to the text size, and colour.
 */
public final class TextLayer {
  public final float radius;
  public final float offsetX;
  public final float offsetY;
  public final int color;

  TextLayer(Builder builder) {
    radius = builder.radius;
    offsetX = builder.offsetX;
    offsetY = builder.offsetY;
    color = builder.color;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  byte[] toByteArray() {
    try {
      // The size is exact: each float takes 1 tag byte plus 4 bytes, and the colour takes 1 tag
      // byte plus a varint. Colour 0 therefore gives 15 + 2 = 17 bytes, and a negative colour such
      // as opaque black gives 15 + 11 = 26 bytes.
      byte[] data = new byte[CodedOutputStream.computeFloatSize(1, radius)
          + CodedOutputStream.computeFloatSize(2, offsetX) + CodedOutputStream.computeFloatSize(3, offsetY)
          + CodedOutputStream.computeInt32Size(4, color)];
      CodedOutputStream out = CodedOutputStream.newInstance(data);
      out.writeFloat(1, radius);
      out.writeFloat(2, offsetX);
      out.writeFloat(3, offsetY);
      out.writeInt32(4, color);
      // Confirms that the computed size matched what was written.
      out.checkNoSpaceLeft();
      return data;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static TextLayer parseFrom(byte[] data) throws IOException {
    Builder builder = new Builder();
    CodedInputStream in = CodedInputStream.newInstance(data);
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      // Tags 13, 21 and 29 are fields 1 to 3 as 32-bit floats (field << 3 | 5), and tag 32 is
      // field 4 as a varint; other tags are skipped.
      switch (tag) {
      case 13: builder.radius = in.readFloat(); break;
      case 21: builder.offsetX = in.readFloat(); break;
      case 29: builder.offsetY = in.readFloat(); break;
      case 32: builder.color = in.readInt32(); break;
      default: in.skipField(tag); break;
      }
    }
    return builder.build();
  }

  /**
   * Its fields are package-private, so parseFrom can set them without the setters.
   */
  public static final class Builder {
    float radius;
    float offsetX;
    float offsetY;
    int color;

    public Builder setRadius(float value) {
      radius = value;
      return this;
    }

    public Builder setOffsetX(float value) {
      offsetX = value;
      return this;
    }

    public Builder setOffsetY(float value) {
      offsetY = value;
      return this;
    }

    public Builder setColor(int value) {
      color = value;
      return this;
    }

    public TextLayer build() {
      return new TextLayer(this);
    }
  }
}
