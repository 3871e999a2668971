/*
 * Re-runs the owner's warp with argument true each time the marker view reports a change.
 */
package com.appspot.swisscodemonkeys.beard;

import com.appspot.swisscodemonkeys.beard.helpers.MarkerChangedListener;

final class BeardToolListener implements MarkerChangedListener {
  final BeardTool owner;

  BeardToolListener(BeardTool owner) {
    this.owner = owner;
  }

  @Override
  public final void onMarkerChanged() {
    owner.runWarp(true);
  }
}
