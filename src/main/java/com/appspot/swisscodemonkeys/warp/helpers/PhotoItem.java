package com.appspot.swisscodemonkeys.warp.helpers;

/**
 * Interface for accessing photos.
 */
public interface PhotoItem {

  /**
   * Loads the thumbnail for this {@code PhotoItem} and passes it to the given {@code cb}.
   */
  void loadThumbnail(BitmapReadyCallback cb);

  /**
   * Loads the full image for this {@code PhotoItem} and passes it to the given {@code cb}.
   */
  void loadFullImage(BitmapReadyCallback cb);
}
