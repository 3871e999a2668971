/*
 * Holds fifteen view ids copied from R under camel-case names; the values are R's own, so
 * findViewById with them finds the views declared with the matching ids.
 */
package com.appspot.swisscodemonkeys.icons;

import com.appspot.swisscodemonkeys.R;

/**
 * Views of the text settings screen and its edit dialog.
 */
public final class ViewIds {
  public static final int previewImage = R.id.preview_image;
  public static final int typefaceButton = R.id.typeface_button;
  public static final int effectButton = R.id.effect_button;
  public static final int textColorButton = R.id.text_color_button;
  public static final int borderColorButton = R.id.border_color_button;
  public static final int editTextButton = R.id.edit_text_button;
  public static final int sizeSeekBar = R.id.size_seek_bar;
  public static final int opacitySeekBar = R.id.opacity_seek_bar;
  public static final int undoButton = R.id.undo_button;
  public static final int doneButton = R.id.done_button;
  public static final int textInput = R.id.text_input;
  /**
   * One id per alignment button, so code handling clicks can tell left, centre and right apart by
   * id alone.
   */
  public static final int alignLeftButton = R.id.align_left_button;
  public static final int alignCenterButton = R.id.align_center_button;
  public static final int alignRightButton = R.id.align_right_button;
  public static final int uppercaseButton = R.id.uppercase_button;
}
