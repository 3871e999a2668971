/*
 * Holds two int constants. ColorPickerDialog inflates LAYOUT_PRIMARY as its content.
 */
package com.appspot.swisscodemonkeys.res;

public final class LayoutIds {
  public static final int LAYOUT_PRIMARY;
	public static final int LAYOUT_SECONDARY;

  static {
    LAYOUT_PRIMARY = 2130903079;
    LAYOUT_SECONDARY = 2130903084;
  }
}
