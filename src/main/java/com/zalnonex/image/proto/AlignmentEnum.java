package com.zalnonex.image.proto;

/**
 * Horizontal alignment of a text style; on the wire it is the ordinal.
 */
public enum AlignmentEnum {
  LEFT, CENTER, RIGHT;
}
