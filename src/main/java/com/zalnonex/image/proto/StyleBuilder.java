package com.zalnonex.image.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of StyleMessage. bitField marks the fields set (0x1 text colour, 0x2 border colour, 0x4
 * border width, 0x8 alignment, 0x10 font family, 0x20 font, 0x800 brush); 0x40 marks layers as a
 * list of the builder's own.
 */
public final class StyleBuilder {
  public int bitField;
  public int textColor;
  public int borderColor;
  public float borderWidth;
  public AlignmentEnum alignment = AlignmentEnum.LEFT;
  public FontFamily fontFamily = FontFamily.DEFAULT;
  public FontDescriptor font = FontDescriptor.getDefault();
  public List<TextLayer> layers = Collections.emptyList();
  public BrushStyle brush = BrushStyle.BRUSH;

  StyleBuilder() {
  }

  /**
   * Throws NullPointerException on a null element (protobuf's check before adding a list).
   */
  public static void checkForNullValues(Iterable<?> values) {
    for (Object value : values) {
      if (value == null) {
        throw new NullPointerException();
      }
    }
  }

  public StyleBuilder setTextColor(int value) {
    bitField |= 0x1;
    textColor = value;
    return this;
  }

  public StyleBuilder setBorderColor(int value) {
    bitField |= 0x2;
    borderColor = value;
    return this;
  }

  public StyleBuilder setBorderWidth(float value) {
    bitField |= 0x4;
    borderWidth = value;
    return this;
  }

  public StyleBuilder setAlignment(AlignmentEnum value) {
    bitField |= 0x8;
    alignment = value;
    return this;
  }

  public StyleBuilder setFontFamily(FontFamily value) {
    bitField |= 0x10;
    fontFamily = value;
    return this;
  }

  public StyleBuilder setBrush(BrushStyle value) {
    bitField |= 0x800;
    brush = value;
    return this;
  }

  public void ensureLayersMutable() {
    if ((bitField & 0x40) == 0) {
      layers = new ArrayList<TextLayer>(layers);
      bitField |= 0x40;
    }
  }

  public StyleBuilder clear() {
    bitField = 0;
    textColor = 0;
    borderColor = 0;
    borderWidth = 0;
    alignment = AlignmentEnum.LEFT;
    fontFamily = FontFamily.DEFAULT;
    font = FontDescriptor.getDefault();
    layers = Collections.emptyList();
    brush = BrushStyle.BRUSH;
    return this;
  }

  /**
   * Copies the fields set in the message and appends its layers.
   */
  public StyleBuilder mergeFrom(StyleMessage message) {
    if ((message.bitField & 0x1) != 0) setTextColor(message.textColor);
    if ((message.bitField & 0x2) != 0) setBorderColor(message.borderColor);
    if ((message.bitField & 0x4) != 0) setBorderWidth(message.borderWidth);
    if ((message.bitField & 0x8) != 0) setAlignment(message.alignment);
    if ((message.bitField & 0x10) != 0) setFontFamily(message.fontFamily);
    if ((message.bitField & 0x20) != 0) {
      font = message.font;
      bitField |= 0x20;
    }
    if (!message.layers.isEmpty()) {
      ensureLayersMutable();
      layers.addAll(message.layers);
    }
    if ((message.bitField & 0x800) != 0) setBrush(message.brush);
    return this;
  }

  public StyleBuilder copy() {
    return new StyleBuilder().mergeFrom(build());
  }

  public StyleMessage build() {
    return new StyleMessage(this);
  }
}
