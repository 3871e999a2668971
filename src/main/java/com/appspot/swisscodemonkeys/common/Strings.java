package com.appspot.swisscodemonkeys.common;

import com.appspot.swisscodemonkeys.R;

/**
 * String resources of the share and save helpers.
 */
public final class Strings {
  public static final int share_image_chooser_title = R.string.share_image_chooser_title;
  public static final int auto_tweet = R.string.auto_tweet;
  public static final int saving_error = R.string.saving_error;

  private Strings() {
  }
}
