package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * View ids of the gallery's image_item rows.
 */
public final class id {
  public static final int primary_image = R.id.primary_image;
  public static final int secondary_image = R.id.secondary_image;
  public static final int label = R.id.label;

  private id() {
  }
}
