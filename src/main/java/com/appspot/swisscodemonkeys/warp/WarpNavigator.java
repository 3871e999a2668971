package com.appspot.swisscodemonkeys.warp;

/**
 * Moves between the screens of a warp app: the controllers and presenters call it when an image
 * is set, an entry is loaded or the markers are done.
 */
public interface WarpNavigator {
  void openMarkers();

  /**
   * exception is null when the entry loaded.
   */
  void onEntryLoaded(Exception exception);

  void openEffectAndFinish();
}
