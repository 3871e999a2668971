/*
 * Marker screen for the beard app. It uses a FaceWarpPresenter with a new navigator and its own
 * layout, and tints the primary button after the base styling.
 */
package com.appspot.swisscodemonkeys.beard;

import com.appspot.swisscodemonkeys.warp.AbstractMarkerActivity;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.FaceWarpPresenter;
import com.appspot.swisscodemonkeys.warp.OverlayPresenter;
import com.appspot.swisscodemonkeys.warp.helpers.ShareUtils;

public class BeardMarkerActivity extends AbstractMarkerActivity {

  @Override
  protected final OverlayPresenter createPresenter() {
    // Each call builds a new navigator bound to this activity, so the screens it opens are
    // launched from here.
    return new FaceWarpPresenter(this, this,
        ((BaseApplication) getApplication()).createNavigator(this));
  }
  
  @Override
  protected final void styleViews() {
    super.styleViews();
    ShareUtils.tintBackground(primaryButton);
  }

  @Override
  protected final void setLayout() {
    setContentView(R.layout.beard_marker_activity);
  }
  
}
