/*
 * Long-press handler for gallery items. It passes the pressed item to the controller's
 * promptForMissing and returns true so the long press counts as handled.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

final class GalleryLongClickListener implements AdapterView.OnItemLongClickListener {
  final AbstractGalleryActivity activity;

  GalleryLongClickListener(AbstractGalleryActivity owningActivity) {
    activity = owningActivity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    PhotoItem entry = activity.galleryAdapter.getItemAt(position);
    activity.warpController.promptForMissing(entry);
    return true;
  }
}
