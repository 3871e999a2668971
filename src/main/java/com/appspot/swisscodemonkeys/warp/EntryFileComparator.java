/*
 * Orders gallery files newest first by the number after the warp_ prefix. When that suffix is not
 * a number, the file's last-modified time is used instead.
 */
package com.appspot.swisscodemonkeys.warp;

import java.io.File;
import java.util.Comparator;

/**
 * Newest entry first: warp_&lt;time&gt; names compared by their time.
 */
final class EntryFileComparator implements Comparator<File> {
  final GalleryEntryLoader loader;

  EntryFileComparator(GalleryEntryLoader loader) {
    this.loader = loader;
  }

  @Override
  public int compare(File first, File second) {
    // The arguments are swapped so larger times sort first. Comparing warp_200 with warp_100 gives
    // Long.compare(100, 200) < 0, which puts warp_200 ahead.
    return Long.compare(timeOf(second), timeOf(first));
  }

  private static long timeOf(File file) {
    try {
      // substring drops the five prefix characters, so warp_1234 parses to 1234.
      return Long.parseLong(file.getName().substring("warp_".length()));
    } catch (NumberFormatException e) {
      return file.lastModified();
    }
  }
}
