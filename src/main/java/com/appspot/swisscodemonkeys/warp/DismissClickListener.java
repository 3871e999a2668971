/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves the activity
 * running.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final BaseWarpController owner;

  DismissClickListener(BaseWarpController controller) {
    owner = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DialogUtils.dismissSafely(dialog);
  }
}
