package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.appspot.swisscodemonkeys.image.ImageFiles;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.BackgroundTask;
import com.appspot.swisscodemonkeys.warp.helpers.BitmapReadyCallback;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.proto.Params;

import java.io.IOException;

/**
 * A gallery entry: a saved warp_ file, or a built-in example whose key names its effect. The
 * source image is what an entry loads to edit; the warped one is its result.
 */
public final class EntryItem implements PhotoItem {
  private static final int THUMBNAIL_SIZE = 160;

  public final Params params;
  public final String filePath;
  public final WarpConfig settings;
  public final Context context;
  private final AsyncLoader loader;

  public EntryItem(Params params, String filePath, WarpConfig settings, Context context,
      AsyncLoader loader) {
    this.params = params;
    this.filePath = filePath;
    this.settings = settings;
    this.context = context;
    this.loader = loader;
  }

  /** The source image, or null for a built-in entry. */
  public Uri getUri() {
    return params.hasSourceUri() ? Uri.parse(params.sourceUri) : null;
  }

  /** The drawable of a built-in entry, or null. */
  public Integer getResId() {
    return params.hasSourceKey() ? settings.effects.get(params.key).iconRes : null;
  }

  /** The warped image. */
  public Uri getImageUri() {
    return params.hasWarpedUri() ? Uri.parse(params.warpedUri) : null;
  }

  /** The saved copy of the source image. */
  public Uri getThumbnailUri() {
    return getUri();
  }

  /** The warped image, or the source of an entry that has none. */
  @Override
  public void loadThumbnail(BitmapReadyCallback cb) {
    loader.load(new ImageTask(this, getImageUri() != null ? getImageUri() : getUri(), cb));
  }

  @Override
  public void loadFullImage(BitmapReadyCallback cb) {
    loader.load(new ImageTask(this, getUri(), cb));
  }

  /** Decodes one image of the entry, small, and hands it to the callback. */
  static final class ImageTask extends BackgroundTask<Void, Bitmap> {
    final EntryItem item;
    final Uri uri;
    final BitmapReadyCallback callback;

    ImageTask(EntryItem item, Uri uri, BitmapReadyCallback callback) {
      this.item = item;
      this.uri = uri;
      this.callback = callback;
    }

    @Override
    public Bitmap compute() {
      if (uri != null) {
        try {
          return ImageFiles.decodeUri(item.context, uri, THUMBNAIL_SIZE);
        } catch (IOException e) {
          return null;
        }
      }
      Integer resId = item.getResId();
      return resId == null ? null
          : ImageFiles.decodeResource(item.context.getResources(), THUMBNAIL_SIZE, resId);
    }

    @Override
    public void onResult(Bitmap bitmap) {
      callback.onBitmapReady(bitmap);
    }
  }
}
