/*
 * Delivers a loaded thumbnail to the adapter, which puts it into the row's primary image only if
 * that row still shows the item captured here.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;
import android.view.View;

final class PrimaryThumbnailCallback implements BitmapReadyCallback {
  final ImageListAdapter adapter;
  final ViewHolder holder;
  final View view;
  final PhotoItem item;

  PrimaryThumbnailCallback(ImageListAdapter adapter, ViewHolder holder, View view,
      PhotoItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.view = view;
    this.item = item;
  }

  @Override
  public void onBitmapReady(Bitmap bitmap) {
    adapter.applyBitmap(bitmap, holder.primaryImage, view, this.item);
  }
}
