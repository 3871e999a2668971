/*
 * Button handler that opens the Facebook image picker from the gallery's image-picker activity. It
 * also records a "warp/button/facebook" analytics event with value 1.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Intent;
import android.view.View;

import analytics.Tracker;

import com.appspot.swisscodemonkeys.facebook.FacebookPickImageActivity;

final class FacebookPickClickListener implements View.OnClickListener {
  final AbstractGalleryActivity activity;

  FacebookPickClickListener(AbstractGalleryActivity owningActivity) {
    activity = owningActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.imagePicker.activity.startActivity(new Intent(activity.imagePicker.activity, FacebookPickImageActivity.class));
    Tracker.trackEvent("warp", "button", "facebook", 1L);
  }
}
