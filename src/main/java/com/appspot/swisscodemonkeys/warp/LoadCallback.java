/*
 * Completion handler for an entry load. It closes the progress dialog, then reports success to the
 * navigator only when no exception arrived and the document now holds a bitmap; otherwise it shows
 * a toast.
 */
package com.appspot.swisscodemonkeys.warp;

import android.widget.Toast;

import cmn.Callback;
import cmn.DialogUtils;

final class LoadCallback implements Callback {
    final WarpController owner;
    final EntryItem entry;

    LoadCallback(WarpController controller, EntryItem entry) {
        this.owner = controller;
        this.entry = entry;
    }

    @Override
    public final void onResult(Object obj) {
        Exception exception = (Exception)obj;
        DialogUtils.dismissSafely(this.owner.progressDialog);
        if (exception == null && this.owner.document.getBitmap() != null) {
            this.owner.callback.onEntryLoaded(exception);
        } else {
            Toast.makeText(this.owner.activity, "Could not load entry",
                    Toast.LENGTH_LONG).show();
        }
    }
}
