package com.appspot.swisscodemonkeys.icons;

import com.appspot.swisscodemonkeys.R;

/**
 * Titles of the text dialogs.
 */
public final class AppStringIds {
  public static final int chooseTitle = R.string.text_choose_title;
  public static final int editTextTitle = R.string.text_edit_title;
}
