/*
 * Builds the gallery list from entry files in the configured gallery folder and deletes entries.
 * loadAll scans the files in sorted order and parses each one into Params. It wraps valid entries
 * as EntryItem, renames empty or incomplete files with an "invalid_" prefix and then calls the
 * onLoaded hook. delete removes an entry's file, its media-store image and thumbnail, and any
 * extra file named in its params.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Context;

import cmn.ErrorReporter;

import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.proto.Params;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryEntryLoader implements ImageConfig {
  private static final String TAG = GalleryEntryLoader.class.getSimpleName();

  public final WarpConfig settings;
  public final Context context;
  public final AsyncLoader loader;

  public GalleryEntryLoader(Context context, AsyncLoader loader) {
    settings = BaseApplication.getWarpConfig();
    this.context = context;
    this.loader = loader;
  }

  /**
   * Only names starting with "warp_" are parsed. Any parse or read failure yields null, and the
   * stream is closed in every case.
   */
  private static Params loadEntry(File file) {
    Params entry = null;
    if (file.getName().startsWith("warp_")) {
      FileInputStream input = null;
      try {
        input = new FileInputStream(file);
        entry = Params.parseFrom(input);
      } catch (Exception ignore) {
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException ignore) {
          }
        }
      }
    }
    return entry;
  }

  private void scanEntries(List<PhotoItem> entries) {
    File directory = new File(settings.galleryDir);
    // listFiles returns null when the folder is missing or unreadable; the scan then adds nothing.
    File[] vaultFiles = directory.listFiles(new EntryFileFilter(this));

    int invalid = 0;
    if (vaultFiles != null) {
      Arrays.sort(vaultFiles, new EntryFileComparator(this));

      for (File file : vaultFiles) {
        boolean renameInvalid = false;

        // Empty files are counted and renamed without being parsed.
        if (file.length() == 0) {
          renameInvalid = true;
          invalid++;
        } else {
          Params entry = loadEntry(file);
          if (entry == null) {
            // Files that fail to parse are skipped but keep their name, so they are tried again on
            // every scan.
            continue;
          }

          boolean valid = true;
          // && binds tighter than ||. An entry is invalid when it has neither a source URI nor a
          // source key, or when it has neither a warped URI nor a warped key.
          if (!entry.hasSourceUri() && !entry.hasSourceKey() || !entry.hasWarpedUri() && !entry.hasWarpedKey()) {
            valid = false;
            String message = "Invalid gallery entry: " + entry.hasSourceUri() + ", " + entry.hasSourceKey() + ", " + entry.hasWarpedUri() + ", " + entry.hasWarpedKey();
            ErrorReporter.report(new IllegalStateException(message), null);
          }
          if (!valid) {
            renameInvalid = true;
          } else {
            entries.add(new EntryItem(entry, file.getAbsolutePath(), settings, context, loader));
          }
        }

        if (renameInvalid) {
          // The "invalid_" prefix means the file no longer starts with "warp_", so loadEntry would
          // not parse it on later scans.
          File newFile = new File(file.getParentFile().getAbsolutePath(), "invalid_" + file.getName());
          file.renameTo(newFile);
        }
      }
    }

    // A single report covers all empty files found in this scan.
    if (invalid > 0) {
      IllegalStateException alert = new IllegalStateException("Found invalid files in gallery folder");
      ErrorReporter.report(alert, null);
    }
  }

  @Override
  public final List<PhotoItem> loadAll() {
    List<PhotoItem> entries = new ArrayList<>();
    scanEntries(entries);
    onLoaded(entries);
    return entries;
  }

  /**
   * Empty hook that subclasses override to see the finished list before loadAll returns it.
   */
  public void onLoaded(List<PhotoItem> entries) {}

  @Override
  public final void delete(PhotoItem photo) {
    EntryItem item = (EntryItem) photo;
    File file = new File(item.filePath);
    file.delete();

    try {
      // Failures while deleting from the content resolver are ignored, so the remaining clean-up
      // steps still run.
      if (item.getImageUri() != null) {
        item.context.getContentResolver().delete(item.getImageUri(), null, null);
      }
    } catch (Throwable ignore) {
    }

    try {
      if (item.getThumbnailUri() != null) {
        item.context.getContentResolver().delete(item.getThumbnailUri(), null, null);
      }
    } catch (Throwable ignore) {
    }

    // An empty file name means the entry has no extra file in the gallery folder to delete.
    if (item.params.getFileName().length() > 0) {
      try {
        new File(item.settings.galleryDir + "/" + item.params.getFileName()).delete();
      } catch (Throwable ignore) {
      }
    }
  }
}
