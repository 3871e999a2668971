package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.WarpNavigator;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;

/** BeardApplication's config and document, without its screens and ads. */
public class TestBeardApplication extends BaseApplication {
  @Override
  protected WarpConfig createConfig() {
    return new BeardConfig("make-me-bearded", "text", "text %s", "Make me Bearded",
        "http://app.example/beard");
  }

  @Override
  public WarpNavigator createNavigator(Activity activity) {
    return null;
  }

  @Override
  protected ImageDocument createDocument() {
    return new BeardMarkerModel(this, new BeardSampleProvider(this, new AsyncLoader()), config);
  }
}
