/*
 * Holds one int constant, set once in a static initializer.
 */
package com.telmevio.res;

public final class DrawableIds {
  public static final int ICON_ID;

  static {
    ICON_ID = 2130837647;
  }
}
