package com.appspot.swisscodemonkeys.icons;

import com.appspot.swisscodemonkeys.R;

/**
 * Strings of the image libraries and the effects app.
 */
public final class AppStringIds {
  public static final int OUT_OF_MEMORY_MESSAGE = R.string.out_of_memory_message;
  public static final int startupValue = R.string.startup_value;
  public static final int chooseTitle = R.string.text_choose_title;
  public static final int editTextTitle = R.string.text_edit_title;
}
