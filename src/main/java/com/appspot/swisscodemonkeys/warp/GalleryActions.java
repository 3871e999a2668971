package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

/**
 * What the gallery does with a tapped or long-pressed entry.
 */
public interface GalleryActions {
  void onEntrySelected(PhotoItem photo);

  void promptForMissing(PhotoItem photo);
}
