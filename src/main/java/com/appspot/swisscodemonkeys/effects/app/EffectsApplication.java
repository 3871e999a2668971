/*
 * On creation, makes three startup calls in order, one of them with a string resource read through
 * AppStringIds, and then initializes ImageEffects with this application.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.app.Application;

import appbrain.internal.ew;
import appbrain.internal.fd;

import cmn.by;

import com.appspot.swisscodemonkeys.icons.AppStringIds;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

public class EffectsApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    fd.a();
    by.a(getString(AppStringIds.startupValue));
    ew.b(this);
    ImageEffects.init(this);
  }
}
