package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * Confirm button of the delete prompt: deletes the entry's files and reloads the gallery.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
  final WarpController owner;
  final EntryItem entry;

  ConfirmListener(WarpController controller, EntryItem entry) {
    this.owner = controller;
    this.entry = entry;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    owner.document.getConfig().delete(entry);
    owner.reload();
  }
}
