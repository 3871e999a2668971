/*
 * Delivers a loaded full image to the adapter, which shows it in the row's secondary image only if
 * that row still holds the captured item.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;
import android.view.View;

final class SecondaryThumbnailCallback implements BitmapReadyCallback {
  final ImageListAdapter adapter;
  final ViewHolder holder;
  final View view;
  final PhotoItem item;

  SecondaryThumbnailCallback(ImageListAdapter adapter, ViewHolder holder, View view,
      PhotoItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.view = view;
    this.item = item;
  }

  @Override
  public void onBitmapReady(Bitmap bitmap) {
    adapter.applyBitmap(bitmap, holder.secondaryImage, view, this.item);
  }
}
