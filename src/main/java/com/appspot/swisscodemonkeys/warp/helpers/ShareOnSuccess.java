/*
 * Implements ResultCallback by clearing the busy state, then either handing the saved image to
 * ShareUtils.shareImage or showing a long saving-error toast. Unlike FinishOnSuccess, it leaves
 * the activity open in both cases.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.common.Strings;
import com.appspot.swisscodemonkeys.image.ImageFormat;
import com.appspot.swisscodemonkeys.warp.proto.Params;

public class ShareOnSuccess implements
    ResultCallback {

  final private ProgressListener progress;
  final private Activity activity;

  public ShareOnSuccess(
      Activity activity,
      ProgressListener progress) {
    this.progress = progress;
    this.activity = activity;
  }

  /**
   * Clears busy before sharing. The type is always JPEG, whatever the saved file is, and the Uri
   * comes from params.getWarpedUri().
   */
  @Override
  public void onSuccess(Params params) {
    progress.setBusy(false);
    Uri savedOutput = Uri.parse(params.getWarpedUri());
    String outputType = ImageFormat.JPEG.mimeType;
    ShareUtils.shareImage(
        activity,
        savedOutput,
        outputType);
  }

  @Override
  public void onError(Exception e) {
    progress.setBusy(false);
    // Same message and duration as FinishOnSuccess.onError; the two differ only in what success
    // does.
    Toast.makeText(activity,
        Strings.saving_error,
        Toast.LENGTH_LONG).show();
  }
}
