/*
 * Exposes four layout resource ids from R under shorter names; each value is the R constant
 * itself.
 */
package com.appspot.swisscodemonkeys.icons;

import com.appspot.swisscodemonkeys.R;

/**
 * Layouts of the text settings screen.
 */
public final class Layouts {
  public static final int textSettings = R.layout.text_settings;
  public static final int editTextDialog = R.layout.text_edit_dialog;
  public static final int typefaceItem = R.layout.typeface_item;
  public static final int effectItem = R.layout.effect_item;
}
