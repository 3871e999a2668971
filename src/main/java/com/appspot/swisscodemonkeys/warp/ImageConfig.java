package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

import java.util.List;

/**
 * The document's gallery: the entries it lists and deletes.
 */
public interface ImageConfig {
  List<PhotoItem> loadAll();

  void delete(PhotoItem photo);
}
