package com.appspot.swisscodemonkeys.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out bitmaps for drawing, reusing released ones of the same size and config.
 */
public final class BitmapPool {
  private static final BitmapPool instance = new BitmapPool();
  /** Released bitmaps kept for reuse; beyond this the oldest is recycled. */
  private static final int MAX_POOLED = 4;

  /** Smooth scaling for drawing bitmaps into pooled ones. */
  public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  private final List<Bitmap> pool = new ArrayList<Bitmap>();

  private BitmapPool() {
  }

  public static BitmapPool getInstance() {
    return instance;
  }

  public Bitmap obtain(int width, int height) {
    return obtain(width, height, Bitmap.Config.ARGB_8888);
  }

  /** A mutable bitmap, cleared to transparent when it is a reused one. */
  public synchronized Bitmap obtain(int width, int height, Bitmap.Config config) {
    for (int i = 0; i < pool.size(); i++) {
      Bitmap b = pool.get(i);
      if (b.getWidth() == width && b.getHeight() == height && b.getConfig() == config) {
        pool.remove(i);
        b.eraseColor(0);
        return b;
      }
    }
    return Bitmap.createBitmap(width, height, config);
  }

  /** A bitmap of the same size as the given one, ARGB_8888. */
  public Bitmap obtainBitmap(Bitmap like) {
    return obtain(like.getWidth(), like.getHeight());
  }

  /** A new mutable ARGB_8888 bitmap holding the given one's pixels. The given one is kept. */
  public Bitmap convert(Bitmap source) {
    Bitmap result = obtainBitmap(source);
    getCanvas(result).drawBitmap(source, 0, 0, null);
    return result;
  }

  public Canvas getCanvas(Bitmap bitmap) {
    return new Canvas(bitmap);
  }

  /** Gives the bitmap back for reuse; the caller must not use it any more. */
  public synchronized void release(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || pool.contains(bitmap)) {
      return;
    }
    pool.add(bitmap);
    if (pool.size() > MAX_POOLED) {
      pool.remove(0).recycle();
    }
  }
}
