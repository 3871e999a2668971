package com.appspot.swisscodemonkeys.beard.helpers;

/**
 * A listener for marker changes.
 */
public interface MarkerChangedListener {
  /**
   * Called after every marker update of the InteractiveMarkerView it is set on.
   */
  public void onMarkerChanged();
}
