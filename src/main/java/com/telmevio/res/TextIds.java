/*
 * Holds one int constant, set once in a static initializer.
 */
package com.telmevio.res;

public final class TextIds {
  public static final int TEXT_ID;

  static {
    TEXT_ID = 2131165285;
  }
}
