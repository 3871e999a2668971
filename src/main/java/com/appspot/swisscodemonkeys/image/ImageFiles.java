package com.appspot.swisscodemonkeys.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads images scaled down to a largest side, and saves bitmaps as JPEG files.
 */
public final class ImageFiles {
  private ImageFiles() {
  }

  /** The image at the URI with neither side above maxSide, or null if it can't be read. */
  public static Bitmap decodeUri(Context context, Uri uri, int maxSide) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    InputStream in = context.getContentResolver().openInputStream(uri);
    try {
      BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
    options.inSampleSize = sampleSize(options, maxSide);
    options.inJustDecodeBounds = false;
    in = context.getContentResolver().openInputStream(uri);
    try {
      return fit(BitmapFactory.decodeStream(in, null, options), maxSide);
    } finally {
      in.close();
    }
  }

  /** The drawable's image in its own pixels, with neither side above maxSide. */
  public static Bitmap decodeResource(Resources resources, int maxSide, int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, resId, options);
    options.inSampleSize = sampleSize(options, maxSide);
    options.inJustDecodeBounds = false;
    return fit(BitmapFactory.decodeResource(resources, resId, options), maxSide);
  }

  /** The largest power of two that keeps the larger side at or above maxSide. */
  static int sampleSize(BitmapFactory.Options bounds, int maxSide) {
    int side = Math.max(bounds.outWidth, bounds.outHeight);
    int sample = 1;
    while (side / (sample * 2) >= maxSide) {
      sample *= 2;
    }
    return sample;
  }

  /** Scales down, keeping the aspect, so that the larger side is maxSide. */
  static Bitmap fit(Bitmap bitmap, int maxSide) {
    if (bitmap == null) {
      return null;
    }
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    if (Math.max(w, h) <= maxSide) {
      return bitmap;
    }
    float scale = (float) maxSide / Math.max(w, h);
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
        Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    if (scaled != bitmap) {
      bitmap.recycle();
    }
    return scaled;
  }

  /**
   * Writes the bitmap as dir/name_&lt;time&gt;.jpg (creating dir), lets the media scanner know,
   * and returns the file's content URI (contentUri), or null if it could not be written. The time
   * keeps each save its own file.
   */
  public static Uri saveBitmap(Context context, Bitmap bitmap, String dir, String name) {
    File folder = new File(dir);
    folder.mkdirs();
    File file;
    long time = System.currentTimeMillis();
    do {
      file = new File(folder, name + "_" + time++ + ".jpg");
    } while (file.exists());
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
          return null;
        }
      } finally {
        out.close();
      }
    } catch (IOException e) {
      return null;
    }
    MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()},
        new String[] {ImageFormat.JPEG.mimeType}, null);
    return contentUri(context, file);
  }

  /** The file's content URI, served by the app's FileProvider (authority &lt;package&gt;.files). */
  public static Uri contentUri(Context context, File file) {
    return FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
  }
}
