/*
 * Backs a list of rows that each show two images of a PhotoItem. getView reuses recycled rows
 * through a ViewHolder tag, resets them to placeholders and records which item the row now shows.
 * It then starts a thumbnail load and a full-image load, whose callbacks come back through
 * applyBitmap. applyBitmap sets an image only if the row still belongs to the same item, so a
 * bitmap arriving after the row was rebound is dropped. Both methods synchronize on the adapter,
 * so that check and the item assignment in getView cannot interleave.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.resourceids.DrawableIds;
import com.appspot.swisscodemonkeys.resourceids.LayoutIds;
import com.appspot.swisscodemonkeys.res.id;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter for images.
 */
public final class ImageListAdapter extends BaseAdapter {
  public final List<PhotoItem> items = new ArrayList<PhotoItem>();
  private final LayoutInflater inflater;

  public ImageListAdapter(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  synchronized void applyBitmap(Bitmap bitmap, ImageView imageView, View view, PhotoItem photoItem) {
    // need to make sure that the view has not been recycled yet and is still used for
    // this bitmap.
    ViewHolder tag = (ViewHolder) view.getTag();
    if (tag.item == photoItem) {
      imageView.setImageBitmap(bitmap);
    }
  }

  public PhotoItem getItemAt(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getItemAt(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change when items is reordered.
    return position;
  }

  @Override
  public synchronized View getView(int position, View convertView, ViewGroup parent) {
    final View ret;
    final ViewHolder holder;

    if (convertView == null) {
      ret = inflater.inflate(LayoutIds.image_item, null);

      holder = new ViewHolder();
      holder.primaryImage = (ImageView) ret.findViewById(id.primary_image);
      holder.secondaryImage = (ImageView) ret.findViewById(id.secondary_image);
      holder.label = (TextView) ret.findViewById(id.label);
      ret.setTag(holder);
    } else {
      ret = convertView;
      holder = (ViewHolder) ret.getTag();
    }

    // Clears what a recycled row showed for its previous item before the new loads finish.
    holder.label.setVisibility(View.GONE);
    holder.primaryImage.setImageResource(DrawableIds.placeholder);
    holder.secondaryImage.setImageResource(DrawableIds.placeholder);

    holder.item = items.get(position);
    PhotoItem photoItem = holder.item;
    photoItem.loadThumbnail(new PrimaryThumbnailCallback(this, holder, ret, photoItem));
    photoItem.loadFullImage(new SecondaryThumbnailCallback(this, holder, ret, photoItem));

    return ret;
  }
}
