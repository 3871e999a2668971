/*
 * Dismisses the controller's progress dialog when the resource-entry prompt is cancelled, because
 * that spinner was shown first and cannot be cancelled itself.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final WarpController owner;

    ProgressCancelListener(WarpController controller) {
        this.owner = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogUtils.dismissSafely(this.owner.progressDialog);
    }
}
