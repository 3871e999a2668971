/*
 * Checks three image helpers under Robolectric: the bitmap pool's reuse and conversion, decoding a
 * URI so that the larger side fits a maximum, and saving JPEGs that are reached through the app's
 * file provider. FileProvider keeps the roots it has read in a static cache, so setUp empties it
 * before each test. That way the content URIs resolve against the current test's storage.
 * stopLoaders drains and stops any HandlerThread named "loader", so that no pending load runs into
 * a later test.
 */
package com.appspot.swisscodemonkeys.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.appspot.swisscodemonkeys.warp.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {
  /**
   * The Robolectric application supplies the cache directory, the content resolver and the package
   * name that the tests use.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Each test has its own external storage folder, but FileProvider keeps the roots it read in a
   * static cache: empty it so that saveBitmap's URIs use this test's folder.
   */
  public static void clearFileProviderRoots() throws Exception {
    // sCache is a private static field, so it is read by reflection with a null receiver. If the
    // field does not exist, getDeclaredField throws NoSuchFieldException, and setUp fails the
    // test.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /**
   * Lets the loader threads finish their loads, then ends them: one left running would fill
   * FileProvider's cache with its own test's roots while a later test runs.
   */
  public static void stopLoaders() throws Exception {
    // getAllStackTraces returns a snapshot of the threads that are alive, so a thread that starts
    // after this call is not visited.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread instanceof HandlerThread && thread.getName().equals("loader")) {
        // Idling the thread's looper first runs the messages already queued, so pending loads
        // finish instead of being dropped by quit. join then waits until the thread has ended.
        shadowOf(((HandlerThread) thread).getLooper()).idle();
        ((HandlerThread) thread).quit();
        thread.join();
      }
    }
  }

  @Before
  public void setUp() throws Exception {
    // Runs before every test, so no test starts with roots cached by another.
    clearFileProviderRoots();
  }

  @Test
  public void poolReusesReleasedBitmapsClearedAndConvertCopies() {
    BitmapPool pool = BitmapPool.getInstance();
    Bitmap first = pool.obtain(12, 8);
    first.eraseColor(Color.RED);
    pool.release(first);

    // A 8x12 request has different dimensions from the released 12x8 bitmap, so the pool hands out
    // a different bitmap.
    Bitmap other = pool.obtain(8, 12);
    assertNotSame(first, other);
    Bitmap again = pool.obtain(12, 8);
    // The same 12x8 size gets back the released instance. It was painted red before release but
    // now reads 0, so the pool cleared it.
    assertSame(first, again);
    assertEquals(0, again.getPixel(3, 3));

    Bitmap source = Bitmap.createBitmap(5, 4, Bitmap.Config.RGB_565);
    source.eraseColor(Color.BLUE);
    // convert receives an immutable RGB_565 copy and returns a mutable ARGB_8888 bitmap of the
    // same size and colour. Pure blue survives the 565 format exactly, so an exact comparison
    // holds.
    Bitmap converted = pool.convert(source.copy(Bitmap.Config.RGB_565, false));
    assertTrue(converted.isMutable());
    assertEquals(Bitmap.Config.ARGB_8888, converted.getConfig());
    assertEquals(5, converted.getWidth());
    assertEquals(Color.BLUE, converted.getPixel(2, 2));
  }

  private File png(int width, int height) throws Exception {
    // The file name comes from the size, so a second call with the same size overwrites the
    // earlier file.
    File file = new File(context.getCacheDir(), width + "x" + height + ".png");
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    FileOutputStream out = new FileOutputStream(file);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    return file;
  }

  @Test
  public void decodeUriScalesTheLargerSideDownToMax() throws Exception {
    // 1700x850 with a maximum of 640: the width becomes 640 and the height 850*640/1700 = 320. For
    // 300x900 the height becomes 640 and the width 300*640/900 = 213.3, which gives 213.
    Bitmap big = ImageFiles.decodeUri(context, Uri.fromFile(png(1700, 850)), 640);
    assertEquals(640, big.getWidth());
    assertEquals(320, big.getHeight());

    Bitmap tall = ImageFiles.decodeUri(context, Uri.fromFile(png(300, 900)), 640);
    assertEquals(213, tall.getWidth());
    assertEquals(640, tall.getHeight());

    // Both sides are below 640, so the image is not enlarged.
    Bitmap small = ImageFiles.decodeUri(context, Uri.fromFile(png(200, 100)), 640);
    assertEquals(200, small.getWidth());
    assertEquals(100, small.getHeight());
  }

  @Test
  public void saveBitmapWritesEachSaveToItsOwnJpeg() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    String dir = BaseApplication.getWarpConfig().baseDir + "/a";

    // Two saves of the same bitmap under the same prefix must give two distinct files and URIs.
    Uri first = ImageFiles.saveBitmap(context, bitmap, dir, "orig");
    Uri second = ImageFiles.saveBitmap(context, bitmap, dir, "orig");

    // Content URIs of the app's own provider, each for its own file in dir.
    assertNotEquals(first, second);
    assertEquals("content", first.getScheme());
    // The authority is the package name followed by ".files".
    assertEquals(context.getPackageName() + ".files", first.getAuthority());
    String[] names = new File(dir).list();
    assertEquals(2, names.length);
    for (String name : names) {
      assertTrue(name.startsWith("orig_") && name.endsWith(".jpg"));
    }
    // 40 is below 640, so the round trip keeps the width unchanged.
    assertEquals(40, ImageFiles.decodeUri(context, first, 640).getWidth());
    byte[] magic = new byte[2];
    InputStream in = context.getContentResolver().openInputStream(first);
    in.read(magic);
    in.close();
    // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved bytes are a JPEG.
    assertEquals((byte) 0xFF, magic[0]);
    assertEquals((byte) 0xD8, magic[1]);
    // Saving must leave the caller's bitmap usable.
    assertFalse(bitmap.isRecycled());
  }
}
