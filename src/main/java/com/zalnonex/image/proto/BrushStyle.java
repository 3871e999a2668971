package com.zalnonex.image.proto;

/**
 * Pattern that fills the text; on the wire it is the ordinal.
 */
public enum BrushStyle {
  BRUSH;
}
