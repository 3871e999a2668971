/*
 * Holds two int constants. ColorPickerDialog uses DIALOG_TITLE as its title.
 */
package com.appspot.swisscodemonkeys.res;

public final class StringIds {
	public static final int DIALOG_TITLE;
  public static final int SECONDARY_TEXT;

  static {
    DIALOG_TITLE = 2131165281;
    SECONDARY_TEXT = 2131165320;
  }
}
