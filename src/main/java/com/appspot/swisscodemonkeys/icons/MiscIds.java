/*
 * Holds one int constant, set once in a static initializer.
 */
package com.appspot.swisscodemonkeys.icons;

public final class MiscIds {
  public static final int MISC_ID;

  static {
    MISC_ID = 2131034113;
  }
}
