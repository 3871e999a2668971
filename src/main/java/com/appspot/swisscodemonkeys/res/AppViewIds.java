package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * Views of the image effect screen's layouts.
 */
public final class AppViewIds {
  /**
   * Each constant equals its R.id entry, so these names follow whatever ids the build generates
   * for these views of the image effect screen.
   */
  public static final int MODIFY_EFFECT_VIEW = R.id.modify_effect_view;
  public static final int APPLY_BUTTON = R.id.apply_button;
  public static final int CANCEL_BUTTON = R.id.cancel_button;
  public static final int PREVIEW_IMAGE = R.id.preview_image;
  public static final int PROGRESS_VIEW = R.id.progress_view;
  public static final int PARAMETER_CONTAINER = R.id.parameter_container;
  public static final int COLOR_PARAMETER_LABEL = R.id.color_parameter_label;
  public static final int COLOR_PARAMETER_SWATCH = R.id.color_parameter_swatch;
}
