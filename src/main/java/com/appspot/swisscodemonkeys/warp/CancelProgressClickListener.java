/*
 * Button handler that dismisses the owning controller's current progress dialog. It serves as the
 * cancel button of the resource-entry prompt.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.DialogUtils;

final class CancelProgressClickListener implements DialogInterface.OnClickListener {
    final WarpController owner;

    CancelProgressClickListener(WarpController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissSafely(this.owner.progressDialog);
    }
}
