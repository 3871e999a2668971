package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

/**
 * Dismiss button of the delete prompt: only closes it.
 */
final class DismissListener implements DialogInterface.OnClickListener {
  final WarpController owner;

  DismissListener(WarpController controller) {
    this.owner = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DialogUtils.dismissSafely(dialog);
  }
}
