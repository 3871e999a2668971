/*
 * Supplies the beard-specific parts to the shared application base: a config holding the share
 * texts, a BeardNavigator for each activity, and a BeardMarkerModel document backed by a sample
 * provider.
 */
package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;

import appbrain.internal.fd;

import cmn.bs;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.WarpNavigator;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;

public class BeardApplication extends BaseApplication {

  @Override
  protected final WarpConfig createConfig() {
    // The share texts come from string resources, so they follow the device locale.
    return new BeardConfig("make-me-bearded",
        getResources().getString(R.string.share_text_warp),
        getResources().getString(R.string.share_text_warp_twitter),
        "Make me Bearded",
        "http://app.example/beard");
  }
  
  @Override
  public final WarpNavigator createNavigator(Activity activity) {
    return new BeardNavigator(activity);
  }
  
  @Override
  protected final ImageDocument createDocument() {
    // Each call creates a new sample provider with its own AsyncLoader, and nothing is shared
    // between documents.
    BeardSampleProvider sampleProvider = new BeardSampleProvider(this, new AsyncLoader());
    return new BeardMarkerModel(this, sampleProvider, config);
  }

  @Override
  public void onCreate() {
    // Base-class setup runs before any of the calls below.
    super.onCreate();
    fd.a(new MoreAppsButton(getString(R.string.more_apps)));
    fd.a();
    bs.a().a(this);
  }
}
