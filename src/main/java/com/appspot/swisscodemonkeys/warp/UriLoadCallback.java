package com.appspot.swisscodemonkeys.warp;

import android.widget.Toast;

import cmn.Callback;
import cmn.DialogUtils;

/**
 * Runs when an image URI has loaded: closes the progress, then opens the marker screen, or shows
 * a toast when the load failed.
 */
final class UriLoadCallback implements Callback<Exception> {
  final WarpController owner;

  UriLoadCallback(WarpController controller) {
    this.owner = controller;
  }

  @Override
  public final void onResult(Exception exception) {
    DialogUtils.dismissSafely(owner.progressDialog);
    if (exception == null && owner.document.getBitmap() != null) {
      owner.callback.openMarkers();
    } else {
      Toast.makeText(owner.activity, "Could not load image", Toast.LENGTH_LONG).show();
    }
  }
}
