package com.appspot.swisscodemonkeys.warp;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the entry files of the gallery folder, named warp_&lt;time&gt;.
 */
final class EntryFileFilter implements FileFilter {
  final GalleryEntryLoader loader;

  EntryFileFilter(GalleryEntryLoader loader) {
    this.loader = loader;
  }

  @Override
  public boolean accept(File file) {
    return file.isFile() && file.getName().startsWith("warp_");
  }
}
