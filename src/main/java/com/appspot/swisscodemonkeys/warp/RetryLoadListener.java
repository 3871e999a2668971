/*
 * Proceed-button handler for the resource-entry prompt. It holds the prepared load parameters and
 * callback until the user confirms, then starts the load through the controller's runLoadTask.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

import cmn.Callback;

final class RetryLoadListener implements DialogInterface.OnClickListener {
    final WarpController owner;
    final LoadParams params;
    final Callback callback;

    RetryLoadListener(WarpController controller, LoadParams params, Callback callback) {
        this.owner = controller;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.runLoadTask(this.params, this.callback);
    }
}
