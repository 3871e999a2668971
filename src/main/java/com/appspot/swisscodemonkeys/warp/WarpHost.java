package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

import java.util.List;

/**
 * The gallery screen a WarpController loads the entries for.
 */
public interface WarpHost {
  void showEntries(List<PhotoItem> entries);
}
