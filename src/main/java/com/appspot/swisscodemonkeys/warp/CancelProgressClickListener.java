package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.Utils;

/**
 * Cancel button of the resource prompt. It dismisses the progress dialog without loading anything.
 */
final class CancelProgressClickListener implements DialogInterface.OnClickListener {
    final WarpController owner;

    CancelProgressClickListener(WarpController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Utils.dismissSafely(this.owner.progressDialog);
    }
}
