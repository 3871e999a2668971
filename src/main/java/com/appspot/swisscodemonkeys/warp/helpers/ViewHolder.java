/*
 * Row views cached in a view tag, plus the item the row shows.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
  ImageView primaryImage;
  ImageView secondaryImage;
  TextView label;
  PhotoItem item;
}
