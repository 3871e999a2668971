/*
 * A built text style that turns into protobuf bytes and back. The constructor takes its values
 * from a StyleBuilder, strips the builder-only 0x40 bit and freezes the layers. toByteArray writes
 * each single field only when its bit is set, and writes every layer. parseFrom matches whole
 * tags, fills a new builder and builds the result.
 */
package com.zalnonex.image.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A text style in the protobuf wire format. The presence bits are those of StyleBuilder (0x20 font,
 * 0x800 brush; 0x40 is the builder's own "layers are mutable" bit).
 */
public final class StyleMessage {
  public final int bitField;
  public final int textColor;
  public final int borderColor;
  public final float borderWidth;
  public final AlignmentEnum alignment;
  public final FontFamily fontFamily;
  public final FontDescriptor font;
  public final List<TextLayer> layers;
  public final BrushStyle brush;

  StyleMessage(StyleBuilder builder) {
    // Dropping 0x40 keeps the builder's "layers are mutable" mark out of messages; for example,
    // builder bits 0x61 give message bits 0x21, which still say text colour and font.
    bitField = builder.bitField & ~0x40;
    textColor = builder.textColor;
    borderColor = builder.borderColor;
    borderWidth = builder.borderWidth;
    alignment = builder.alignment;
    fontFamily = builder.fontFamily;
    font = builder.font;
    // The layers are copied and wrapped, so later changes to the builder's list do not reach this
    // message.
    layers = Collections.unmodifiableList(new ArrayList<TextLayer>(builder.layers));
    brush = builder.brush;
  }

  public static StyleBuilder newBuilder() {
    return new StyleBuilder();
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      if ((bitField & 0x1) != 0) out.writeInt32(1, textColor);
      if ((bitField & 0x2) != 0) out.writeInt32(2, borderColor);
      if ((bitField & 0x4) != 0) out.writeFloat(3, borderWidth);
      // Enums are written as their ordinals, which parseFrom maps back through values().
      if ((bitField & 0x8) != 0) out.writeEnum(4, alignment.ordinal());
      if ((bitField & 0x10) != 0) out.writeEnum(5, fontFamily.ordinal());
      if ((bitField & 0x20) != 0) out.writeByteArray(6, font.toByteArray());
      // Layers have no presence bit: each one is its own field 7, and an empty list writes
      // nothing.
      for (TextLayer layer : layers) {
        out.writeByteArray(7, layer.toByteArray());
      }
      // The brush is field 12 with bit 0x800, so it is written after the layers.
      if ((bitField & 0x800) != 0) out.writeEnum(12, brush.ordinal());
      out.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static StyleMessage parseFrom(byte[] data) throws IOException {
    StyleBuilder builder = newBuilder();
    CodedInputStream in = CodedInputStream.newInstance(data);
    // A tag is the field number << 3 | the wire type; other tags are skipped.
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      switch (tag) {
      case 8: builder.setTextColor(in.readInt32()); break;
      case 16: builder.setBorderColor(in.readInt32()); break;
      // 29 is 3 << 3 | 5, field 3 as a fixed 32-bit float; 32 and 40 are fields 4 and 5 as
      // varints.
      case 29: builder.setBorderWidth(in.readFloat()); break;
      case 32: {
        int value = in.readEnum();
        // An ordinal outside the enum leaves the default in place and its bit unset; for example,
        // alignment 3 is ignored because only 0 to 2 exist.
        if (value >= 0 && value < AlignmentEnum.values().length) builder.setAlignment(AlignmentEnum.values()[value]);
        break;
      }
      case 40: {
        int value = in.readEnum();
        if (value >= 0 && value < FontFamily.values().length) builder.setFontFamily(FontFamily.values()[value]);
        break;
      }
      // The font has no setter, so its bit is set here by hand.
      case 50:
        builder.font = FontDescriptor.parseFrom(in.readByteArray());
        builder.bitField |= 0x20;
        break;
      case 58:
        // Each tag-58 field appends one layer, keeping their order.
        builder.ensureLayersMutable();
        builder.layers.add(TextLayer.parseFrom(in.readByteArray()));
        break;
      // 96 is 12 << 3 | 0, the brush as a varint.
      case 96: {
        int value = in.readEnum();
        if (value >= 0 && value < BrushStyle.values().length) builder.setBrush(BrushStyle.values()[value]);
        break;
      }
      default: in.skipField(tag); break;
      }
    }
    return builder.build();
  }
}
