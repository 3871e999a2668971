package com.appspot.swisscodemonkeys.warp;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.appspot.swisscodemonkeys.image.ImageFiles;
import com.appspot.swisscodemonkeys.image.ImagePicker;

/**
 * Starts the photo picker (REQUEST_GALLERY) or the camera (REQUEST_CAMERA, which writes into the
 * capture file); the result comes back through the gallery's image picker.
 */
final class PickImageClickListener implements View.OnClickListener {
  final AbstractGalleryActivity activity;
  final int requestCode;

  PickImageClickListener(AbstractGalleryActivity owningActivity, int requestCode) {
    activity = owningActivity;
    this.requestCode = requestCode;
  }

  @Override
  public final void onClick(View v) {
    Intent intent;
    if (requestCode == ImagePicker.REQUEST_CAMERA) {
      intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // The camera writes through the app's file provider: a file:// URI is refused since Android 7.
      intent.putExtra(MediaStore.EXTRA_OUTPUT,
          ImageFiles.contentUri(activity, ImagePicker.getCaptureFile(activity)));
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } else {
      intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
    }
    activity.startActivityForResult(intent, requestCode);
  }
}
