/*
 * Names four R.id values of the colour picker dialog's views; each field simply equals its R.id
 * entry.
 */
package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * Views of the colour picker dialog's layout.
 */
public final class ViewIds {
  public static final int COLOR_PICKER_ID = R.id.color_picker;
  public static final int OLD_COLOR_PANEL_ID = R.id.old_color_panel;
  public static final int NEW_COLOR_PANEL_ID = R.id.new_color_panel;
  public static final int CONFIRM_BUTTON_ID = R.id.confirm_button;
}
