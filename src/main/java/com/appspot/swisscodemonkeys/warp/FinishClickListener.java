/*
 * Dialog button handler that dismisses the dialog and then finishes the controller's activity.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

final class FinishClickListener implements DialogInterface.OnClickListener {
  final BaseWarpController owner;

  FinishClickListener(BaseWarpController controller) {
    owner = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DialogUtils.dismissSafely(dialog);
    owner.finish();
  }
}
