/*
 * Saves an entry through EntryStore and then reads the gallery back through the application's
 * image document. It checks the stored files, their colours, the face parameters and the two
 * layers, and that the saved entry is listed ahead of an example entry built from the EXAMPLE_MALE
 * effect. A second test shows that an empty entry file is renamed with an invalid_ prefix and left
 * out of the list. Each test starts with the file provider roots cleared and ends with the loaders
 * stopped, both through ImageHelpersTest.
 */
package com.appspot.swisscodemonkeys.beard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.appspot.swisscodemonkeys.image.ImageFiles;
import com.appspot.swisscodemonkeys.image.ImageHelpersTest;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.EntryItem;
import com.appspot.swisscodemonkeys.warp.helpers.DefaultParams;
import com.appspot.swisscodemonkeys.warp.helpers.EntryStore;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.helpers.WarpEntryDraft;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.layers.LayerPlacement;
import com.appspot.swisscodemonkeys.warp.proto.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryEntryTest {

  @Before
  public void clearFileProviderRoots() throws Exception {
    ImageHelpersTest.clearFileProviderRoots();
  }

  @After
  public void stopLoaders() throws Exception {
    ImageHelpersTest.stopLoaders();
  }

  @Test
  public void savedEntryListsBeforeTheExampleWithItsParamsAndLayers() throws Exception {
    BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    WarpConfig config = BaseApplication.getWarpConfig();
    WarpEntryDraft draft = new WarpEntryDraft();
    draft.source = plain(Color.BLUE);
    draft.warped = plain(Color.RED);
    draft.dirName = config.baseDir;
    draft.warpedName = config.fileNamePrefix;
    draft.sourceName = config.originalSuffix;
    draft.faceParams = new FaceParamsWrapper(DefaultParams.DEFAULT_PARAMS);
    // Each LayerPlacement is read back below as scale, rotation, posX, posY: (0.8, -10, 3, 7)
    // comes back as scale 0.8, rotation -10, x 3, y 7.
    draft.layers = Arrays.asList(
        new ImageLayer(BaseApplication.getChoice("BEARD2"), new LayerPlacement(0.8f, -10, 3, 7), app),
        new ImageLayer(BaseApplication.getChoice("MUSTACHE3"), new LayerPlacement(1.5f, 20, 10, -5), app));

    Params saved = new EntryStore(app, config).saveEntry(draft);

    assertNotNull(saved);
    String[] names = new File(config.galleryDir).list();
    // One save writes one entry into the gallery directory, named warp_ followed by digits.
    assertEquals(1, names.length);
    assertTrue(names[0].matches("warp_\\d+"));
    // the shared (warped) image is the bearded one, the source the plain photo
    assertColor(Color.RED, centre(saved.getWarpedUri()));
    assertColor(Color.BLUE, centre(saved.sourceUri));
    assertTrue(saved.getWarpedUri().contains("/beard_"));

    List<PhotoItem> entries = app.getImageDocument().getConfig().loadAll();

    // Two entries: the saved one first, then the example.
    assertEquals(2, entries.size());
    EntryItem entry = (EntryItem) entries.get(0);
    assertEquals(saved.sourceUri, entry.getUri().toString());
    // Comparing the serialized bytes checks that the face parameters come back whole.
    assertArrayEquals(saved.faceParams.toByteArray(), entry.params.faceParams.toByteArray());
    List<ImageLayer> layers = ImageLayer.fromProto(entry.params.layers, app);
    assertEquals("BEARD2", layers.get(0).choice.key);
    // A delta of 0 demands the placement values back exactly.
    assertEquals(3, layers.get(0).posX, 0);
    assertEquals(7, layers.get(0).posY, 0);
    assertEquals(0.8f, layers.get(0).scale, 0);
    assertEquals(-10, layers.get(0).rotation, 0);
    assertEquals("MUSTACHE3", layers.get(1).choice.key);
    assertEquals(1.5f, layers.get(1).scale, 0);
    EntryItem example = (EntryItem) entries.get(1);
    assertEquals(Integer.valueOf(R.drawable.example1), example.getResId());
    assertArrayEquals(config.effects.get("EXAMPLE_MALE").effect.toByteArray(),
        example.params.faceParams.toByteArray());
  }

  @Test
  public void emptyEntryFileIsRenamedInvalid() throws Exception {
    BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    File gallery = new File(BaseApplication.getWarpConfig().galleryDir);
    gallery.mkdirs();
    // createNewFile returns true only if the file did not exist, so the gallery starts without
    // this entry; the file stays empty.
    assertTrue(new File(gallery, "warp_1000").createNewFile());

    List<PhotoItem> entries = app.getImageDocument().getConfig().loadAll();

    // The empty file yields no entry, leaving only one.
    assertEquals(1, entries.size());
    assertFalse(new File(gallery, "warp_1000").exists());
    assertTrue(new File(gallery, "invalid_warp_1000").exists());
  }

  /**
   * A 40 x 50 bitmap in a single colour, used as the source or the warped image.
   */
  private static Bitmap plain(int color) {
    Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    return bitmap;
  }

  /**
   * Compares the four 8-bit channels one by one (shifts 0, 8, 16, 24) and lets each differ by up
   * to 16. Expected 0xFFFF0000 against actual 0xFFF00A05 passes, since blue, green, red and alpha
   * differ by 5, 10, 15 and 0. The failure message is the actual colour in hex.
   */
  private static void assertColor(int expected, int actual) {
    for (int shift = 0; shift < 32; shift += 8) {
      int e = (expected >> shift) & 0xff;
      int a = (actual >> shift) & 0xff;
      assertTrue(Integer.toHexString(actual), Math.abs(e - a) <= 16);
    }
  }

  /**
   * Decodes the image at the URI and returns its middle pixel; for a width of 40, integer division
   * picks column 20, the right of the two middle columns.
   */
  private static int centre(String uri) throws Exception {
    Bitmap bitmap = ImageFiles.decodeUri(RuntimeEnvironment.getApplication(), Uri.parse(uri), 640);
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }
}
