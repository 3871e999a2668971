package com.zalnonex.ads;

import android.app.Activity;

/**
 * Stand-in for the ad library: no ad service here, so showing an ad does nothing.
 */
public final class AdDisplay {
  public static void show(Activity activity, AdPlacement placement) {
  }
}
