/*
 * Dialog button handler that dismisses the dialog and starts saving. It passes a FinishOnSuccess
 * callback built from the controller.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

import com.appspot.swisscodemonkeys.warp.helpers.FinishOnSuccess;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
  final BaseWarpController owner;

  SaveConfirmListener(BaseWarpController controller) {
    owner = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DialogUtils.dismissSafely(dialog);
    owner.startWarp(new FinishOnSuccess(owner.activity, owner));
  }
}
