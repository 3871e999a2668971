package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.helpers.BackgroundTask;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

import java.util.List;

/**
 * Loads the gallery entries of the document's config and hands them to the host.
 */
final class SampleLoadTask extends BackgroundTask<Void, List<PhotoItem>> {
  final WarpController owner;

  SampleLoadTask(WarpController controller) {
    this.owner = controller;
  }

  @Override
  public final List<PhotoItem> compute() {
    return owner.document.getConfig().loadAll();
  }

  @Override
  public final void onResult(List<PhotoItem> entries) {
    owner.host.showEntries(entries);
  }
}
