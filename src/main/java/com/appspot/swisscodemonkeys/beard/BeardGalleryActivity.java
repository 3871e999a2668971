/*
 * Gallery screen for the beard app. It sets its own layout, tints its three buttons after the base
 * styling, and supplies a BeardWarpLoader as its listener, wired to this activity and a new
 * navigator.
 */
package com.appspot.swisscodemonkeys.beard;

import com.appspot.swisscodemonkeys.warp.AbstractGalleryActivity;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.WarpListener;
import com.appspot.swisscodemonkeys.warp.helpers.ShareUtils;

public class BeardGalleryActivity extends AbstractGalleryActivity {
  
  @Override
  protected final WarpListener createListener() {
    return new BeardWarpLoader(this, this, 
        ((BaseApplication) getApplication()).createNavigator(this));
  }
  
  @Override
  protected final void styleViews() {
    // The base styling runs first, so the tint is applied on top of it.
    super.styleViews();
    ShareUtils.tintBackground(primaryButton);
    ShareUtils.tintBackground(secondaryButton);
    ShareUtils.tintBackground(tertiaryButton);
  }

  @Override
  protected final void setLayout() {
    setContentView(R.layout.beard_gallery_activity);
  }
  
}
