/*
 * Holds one int constant, set once in a static initializer.
 */
package com.appspot.swisscodemonkeys.icons;

public final class IconIds {
  public static final int BUTTON_ICON_ID;

  static {
    BUTTON_ICON_ID = 2130837596;
  }
}
