/*
 * Marker presenter that can also show its overlay on request.
 */
package com.appspot.swisscodemonkeys.warp;

import com.zalnonex.image.marker.MarkerPresenter;

public interface OverlayPresenter extends MarkerPresenter {
  void showOverlay();
}
