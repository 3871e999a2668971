/*
 * Turns a tap on a gallery row into opening that entry. The tapped position indexes the activity's
 * adapter, and the item found there goes to its warp controller.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a gallery entry opens it through the controller.
 */
final class GalleryClickListener implements AdapterView.OnItemClickListener {
  final AbstractGalleryActivity activity;

  GalleryClickListener(AbstractGalleryActivity owningActivity) {
    activity = owningActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.warpController.onEntrySelected(activity.galleryAdapter.getItemAt(position));
  }
}
