package com.zalnonex.image.proto;

/**
 * Built-in typeface of a text style; on the wire it is the ordinal.
 */
public enum FontFamily {
  DEFAULT, DEFAULT_BOLD, MONOSPACE, SANS_SERIF, SERIF, SANS_SERIF_BOLD, SERIF_BOLD;
}
