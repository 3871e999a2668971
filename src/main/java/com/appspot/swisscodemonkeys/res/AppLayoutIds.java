/*
 * Gives three R.layout ids of the image effect screen constant names that its code uses.
 */
package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * Layouts of the image effect screen.
 */
public final class AppLayoutIds {
  public static final int IMAGE_EFFECT_ACTIVITY = R.layout.image_effect_activity;
  public static final int MODIFY_EFFECT_VIEW = R.layout.modify_effect_view;
  public static final int COLOR_PARAMETER_BUTTON = R.layout.color_parameter_button;
}
