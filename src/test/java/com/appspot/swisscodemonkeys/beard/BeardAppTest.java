/*
 * End-to-end Robolectric tests of the beard app as a user works it. They cover the gallery,
 * picking or capturing a photo, markers and cropping, adding a mustache and beard, and saving and
 * sharing, including failure paths. Helpers idle and poll the main looper, read the application's
 * shared document and warp config, start activities, lay out lists at fixed sizes, and take the
 * next started intent. Tests share state through that document and the files in the gallery
 * directory. saveWithMustache is the common setup for one saved entry and leaves the chooser
 * intent in a static field.
 */
package com.appspot.swisscodemonkeys.beard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import chooser.ShareActivity;

import com.appspot.swisscodemonkeys.facebook.FacebookPickImageActivity;
import com.appspot.swisscodemonkeys.image.ImageFiles;
import com.appspot.swisscodemonkeys.image.ImageHelpersTest;
import com.appspot.swisscodemonkeys.image.ImagePicker;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.EntryItem;
import com.appspot.swisscodemonkeys.warp.helpers.CroppableMoveMarkerView;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.proto.Params;
import com.zalnonex.image.marker.MarkerItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B1 to B11: the beard app run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class BeardAppTest {

  @Before
  public void clearFileProviderRoots() throws Exception {
    // Shared setup and teardown from ImageHelpersTest run around every test here.
    ImageHelpersTest.clearFileProviderRoots();
  }

  @After
  public void stopLoaders() throws Exception {
    ImageHelpersTest.stopLoaders();
  }

  // ---- helpers

  static void await(BooleanSupplier done) {
    // Up to 2000 rounds of idling the main looper, checking and sleeping 5 ms, which is about 10 s
    // of sleep before it fails. The sleep gives background threads time, and the idle delivers
    // whatever they post back.
    for (int i = 0; i < 2000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("timed out");
  }

  static BeardApplication app() {
    return (BeardApplication) RuntimeEnvironment.getApplication();
  }

  static BeardMarkerModel doc() {
    // The application holds a single document that every screen reads and writes, so the tests can
    // inspect and set up state through it.
    return (BeardMarkerModel) app().getImageDocument();
  }

  static WarpConfig config() {
    return BaseApplication.getWarpConfig();
  }

  static <T extends Activity> T start(Class<T> type, Intent intent) {
    // setup drives the activity through create, start and resume. The idle then runs what those
    // steps posted.
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  static BeardGalleryActivity gallery() {
    // Started with the launcher intent, as a user would. It waits until the adapter has at least
    // one row, because loading finishes asynchronously.
    BeardGalleryActivity gallery = start(BeardGalleryActivity.class,
        app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    await(() -> gallery.galleryAdapter.getCount() > 0);
    return gallery;
  }

  static ListView list(Activity activity) {
    // Uses the content view if it is itself a ListView, otherwise the view with id gallery.
    View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    ListView list = content instanceof ListView
        ? (ListView) content : (ListView) activity.findViewById(R.id.gallery);
    // A ListView creates its row views only during layout. Without this fixed 480 x 1600 pass,
    // getChildAt would return null.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    return list;
  }

  static Class<?> next(Activity activity) {
    // getNextStartedActivity removes the intent from Robolectric's queue. The tests therefore wait
    // with peekNextStartedActivity and read with this.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent == null ? null : shadowOf(intent).getIntentClass();
  }

  /** A photo file of w x h pixels. */
  static Uri photo(int w, int h) throws Exception {
    // The file name uses only the width, so two photos of the same width would share a file.
    File file = new File(app().getCacheDir(), "photo_" + w + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The bitmap is never drawn on, so the PNG holds only blank pixels. That is enough for tests
      // that check sizes.
      Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }

  /** The example's face on the example picture, as the effect screen gets it. */
  static void exampleInDocument() {
    doc().setBitmap(BitmapFactory.decodeResource(app().getResources(), R.drawable.example1));
    // Uses the face parameters stored with the EXAMPLE_MALE effect, so no face detection is
    // needed.
    doc().setFaceParams(new FaceParamsWrapper(config().effects.get("EXAMPLE_MALE").effect));
  }

  static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static AlertDialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Returns null unless the newest dialog is an AlertDialog that is still showing. The tests use
    // null to mean that no prompt is up.
    return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
  }

  static void press(int button) {
    // button is one of the DialogInterface.BUTTON_ constants.
    dialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static File[] entries() {
    // Saved entries are files whose names start with warp_. If the directory is missing, listFiles
    // returns null and this gives an empty array.
    File[] files = new File(config().galleryDir).listFiles((dir, name) -> name.startsWith("warp_"));
    return files == null ? new File[0] : files;
  }

  /**
   * Set by saveWithMustache to the intent the save started. b11 inspects it and starts the chooser
   * from it.
   */
  static Intent chooser;

  /** Effect screen with mustache 1, saved: returns the screen; chooser is the intent it started. */
  static BeardEffectActivity saveWithMustache() {
    exampleInDocument();
    BeardEffectActivity effect = start(BeardEffectActivity.class, null);
    click(effect, R.id.mustache);
    click(effect, R.id.save_and_share);
    // Saving runs in the background. It is done once exactly one entry file exists and the screen
    // has started its next activity.
    await(() -> entries().length == 1 && shadowOf(effect).peekNextStartedActivity() != null);
    // Consumes the started intent, so a later next(effect) does not see it.
    chooser = shadowOf(effect).getNextStartedActivity();
    return effect;
  }

  // ---- jobs

  @Test
  public void b1_appStartsWithGallery() {
    // 42 is the template count the loaded config is expected to hold.
    assertEquals(42, config().templates.size());
    assertNotNull(config().effects.get("EXAMPLE_MALE"));
    BeardGalleryActivity gallery = gallery();
    for (int id : new int[] {R.id.primary_button, R.id.secondary_button, R.id.tertiary_button}) {
      assertEquals(View.VISIBLE, gallery.findViewById(id).getVisibility());
    }
    // Only the built-in example.
    assertEquals(1, gallery.galleryAdapter.getCount());
    // After layout the list has built one row view, for the example.
    assertEquals(1, list(gallery).getChildCount());
  }

  @Test
  public void b2_galleryListsSavedEntriesThenExample() throws Exception {
    saveWithMustache();
    // An empty file takes the name warp_1. Because createNewFile succeeds, the entry saved just
    // before has a different name.
    File empty = new File(config().galleryDir, "warp_1");
    assertTrue(empty.createNewFile());
    BeardGalleryActivity gallery = gallery();
    // The unreadable warp_1 is not listed. The two rows are the saved entry and then the example,
    // and an invalid_warp_1 file exists afterwards.
    assertEquals(2, gallery.galleryAdapter.getCount());
    // Saved entries have no resource id; the built-in example has one.
    assertNull(((EntryItem) gallery.galleryAdapter.getItemAt(0)).getResId());
    assertNotNull(((EntryItem) gallery.galleryAdapter.getItemAt(1)).getResId());
    assertTrue(new File(config().galleryDir, "invalid_warp_1").exists());
    // The saved row's thumbnail replaces the placeholder.
    ImageView thumbnail = (ImageView) list(gallery).getChildAt(0).findViewById(R.id.primary_image);
    // The thumbnail loads asynchronously, so the test waits until the drawable no longer comes
    // from the placeholder resource.
    await(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
  }

  @Test
  public void b3_savedEntryOpensWithItsLayers() {
    saveWithMustache();
    // Emptied first, so the single layer asserted below must come from the saved entry.
    doc().clearMarkers();
    BeardGalleryActivity gallery = gallery();
    ListView list = list(gallery);
    list.performItemClick(list.getChildAt(0), 0, 0);
    await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
    assertEquals(BeardEffectActivity.class, next(gallery));
    assertEquals(1, doc().items.size());
    assertEquals("MUSTACHE1", doc().items.get(0).choice.key);
    assertNotNull(doc().getFaceParams());
    // A new effect screen draws the restored layer.
    assertTrue(screen(start(BeardEffectActivity.class, null)).contains("drawable/mustache_1"));
  }

  @Test
  public void b4_exampleOpensAfterPrompt() {
    BeardGalleryActivity gallery = gallery();
    ListView list = list(gallery);
    // With no saved entries, row 0 is the example, and clicking it opens a prompt.
    list.performItemClick(list.getChildAt(0), 0, 0);
    press(DialogInterface.BUTTON_NEGATIVE);
    assertNull(dialog());
    // Declining leaves no dialog showing, progress dialogs included, and starts nothing.
    for (Dialog progress : ShadowDialog.getShownDialogs()) {
      assertFalse(progress.isShowing());
    }
    assertNull(next(gallery));

    list.performItemClick(list.getChildAt(0), 0, 0);
    press(DialogInterface.BUTTON_POSITIVE);
    await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
    assertEquals(BeardEffectActivity.class, next(gallery));
    // Accepting loads the example picture at its 400 x 492 size, with its face parameters, and
    // opens the effect screen.
    assertEquals(400, doc().getBitmap().getWidth());
    assertEquals(492, doc().getBitmap().getHeight());
    assertNotNull(doc().getFaceParams());
  }

  @Test
  public void b5_pickedPhotoOpensMarkers() throws Exception {
    BeardGalleryActivity gallery = gallery();
    click(gallery, R.id.primary_button);
    // Both the for-result and the plain started queues are drained here, so later next calls see
    // only newer starts.
    Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(gallery).getNextStartedActivity().getAction());
    // A cancelled pick leaves the document without a bitmap.
    shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(doc().getBitmap());

    shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(1280, 960)));
    await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
    assertEquals(BeardMarkerActivity.class, next(gallery));
    Bitmap bitmap = doc().getBitmap();
    // The 1280 x 960 photo arrives halved to 640 x 480, as a mutable ARGB_8888 bitmap.
    assertEquals(640, bitmap.getWidth());
    assertEquals(480, bitmap.getHeight());
    assertTrue(bitmap.isMutable());
    assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());

    // The camera writes into the capture file, which the result then loads.
    click(gallery, R.id.secondary_button);
    Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(gallery).getNextStartedActivity().getAction());
    // The camera is handed a content URI to write to.
    assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    // Stands in for the camera by moving a 300 x 200 PNG into the capture file. The OK result
    // carries no data, so the picture is read from that file, giving width 300.
    assertTrue(new File(photo(300, 200).getPath()).renameTo(ImagePicker.getCaptureFile(app())));
    shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
    await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
    assertEquals(BeardMarkerActivity.class, next(gallery));
    assertEquals(300, doc().getBitmap().getWidth());
  }

  @Test
  public void b6_facebookButtonStartsPicker() {
    BeardGalleryActivity gallery = gallery();
    click(gallery, R.id.tertiary_button);
    assertEquals(FacebookPickImageActivity.class, next(gallery));
  }

  @Test
  public void b7_longPressDeletesSavedEntry() {
    saveWithMustache();
    BeardGalleryActivity gallery = gallery();
    ListView list = list(gallery);
    // The example row has no prompt.
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
    assertNull(dialog());

    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
    // Declining keeps the entry file.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(1, entries().length);
    File[] images = new File(config().baseDir).listFiles((dir, name) -> name.endsWith(".jpg"));
    // After one save, baseDir holds two .jpg files, and deleting the entry removes both.
    assertEquals(2, images.length);
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, entries().length);
    assertFalse(images[0].exists() || images[1].exists());
    // The gallery reloads until only the example row is left.
    await(() -> gallery.galleryAdapter.getCount() == 1);
  }

  @Test
  public void b8_faceIntentLoadsItsImage() throws Exception {
    // A FACE action intent that carries only an image URI string opens the marker screen.
    Intent intent = new Intent("com.appspot.swisscodemonkeys.FACE")
        .setClass(app(), BeardGalleryActivity.class)
        .putExtra("EXTRA_URI_STRING", photo(400, 492).toString());
    BeardGalleryActivity plain = start(BeardGalleryActivity.class, intent);
    await(() -> shadowOf(plain).peekNextStartedActivity() != null);
    assertEquals(BeardMarkerActivity.class, next(plain));

    // The same intent with EXAMPLE_MALE's serialized face parameters added goes straight to the
    // effect screen and puts those parameters in the document.
    intent.putExtra("EXTRA_FACE_PARAMS", config().effects.get("EXAMPLE_MALE").effect.toByteArray());
    BeardGalleryActivity withParams = start(BeardGalleryActivity.class, intent);
    await(() -> shadowOf(withParams).peekNextStartedActivity() != null);
    assertEquals(BeardEffectActivity.class, next(withParams));
    assertEquals(229, doc().getFaceParams().leftEye[1], 0.5f);
  }

  @Test
  public void b9_markersAndCrop() throws Exception {
    // A picture with no face parameters is the marker screen's starting case.
    doc().setBitmap(BitmapFactory.decodeResource(app().getResources(), R.drawable.example1));
    BeardMarkerActivity markers = start(BeardMarkerActivity.class, null);
    CroppableMoveMarkerView view = (CroppableMoveMarkerView) markers.findViewById(R.id.image);
    assertFalse(markers.isFinishing());
    // The marker screen places four markers, each strictly inside the crop box.
    assertEquals(4, view.markers.size());
    for (MarkerItem marker : view.markers) {
      float[] p = marker.getPosition();
      assertTrue(p[0] > view.cropLeft && p[0] < view.cropRight);
      assertTrue(p[1] > view.cropTop && p[1] < view.cropBottom);
    }
    // The button crops to the box and opens the effect screen.
    view.cropLeft = 50;
    view.cropTop = 40;
    view.cropRight = 350;
    view.cropBottom = 440;
    click(markers, R.id.primary_button);
    assertEquals(300, doc().getBitmap().getWidth());
    assertEquals(400, doc().getBitmap().getHeight());
    assertEquals(BeardEffectActivity.class, next(markers));
    assertTrue(markers.isFinishing());

    // A box under 50 px: toast, no crop.
    BeardMarkerActivity again = start(BeardMarkerActivity.class, null);
    CroppableMoveMarkerView small = (CroppableMoveMarkerView) again.findViewById(R.id.image);
    small.cropRight = small.cropLeft + 20;
    click(again, R.id.primary_button);
    assertEquals(app().getString(R.string.crop_too_small), ShadowToast.getTextOfLatestToast());
    assertEquals(300, doc().getBitmap().getWidth());
  }

  @Test
  public void b10_mustacheAndBeard() {
    // Without a picture (say, after the process was restarted) the screen closes.
    assertTrue(start(BeardEffectActivity.class, null).isFinishing());
    exampleInDocument();
    BeardEffectActivity effect = start(BeardEffectActivity.class, null);
    // One click on each button adds one layer per group, and both drawables show up in what the
    // screen draws.
    click(effect, R.id.mustache);
    click(effect, R.id.beard);
    assertEquals(2, doc().items.size());
    assertTrue(screen(effect).contains("drawable/mustache_1"));
    assertTrue(screen(effect).contains("drawable/beard_0"));
    // A second mustache click steps that group from MUSTACHE1 to MUSTACHE2.
    click(effect, R.id.mustache);
    assertEquals("MUSTACHE2", keyStartingWith("MUSTACHE"));
    click(effect, R.id.clear);
    // Clearing sets the layer list to null, not to an empty list, and nothing from either group is
    // drawn any more.
    assertNull(doc().items);
    assertFalse(screen(effect).contains("drawable/mustache"));
    assertFalse(screen(effect).contains("drawable/beard"));
    click(effect, R.id.start_over);
    // Start over returns to the marker screen and closes this one.
    assertEquals(BeardMarkerActivity.class, next(effect));
    assertTrue(effect.isFinishing());
  }

  /** What the effect screen shows: its marker view drawn into a bitmap (Robolectric lists the draws). */
  static String screen(Activity effect) {
    View view = effect.findViewById(R.id.image);
    // Gives the view a fixed 480 x 640 layout so it has a size to draw at. A test looks for a
    // drawable by its resource name in the returned text.
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 640);
    Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return shadowOf(bitmap).getDescription();
  }

  static String keyStartingWith(String prefix) {
    for (ImageLayer layer : doc().items) {
      // Returns the key of the first layer whose key has this prefix, or null if none does.
      if (layer.choice.key.startsWith(prefix)) {
        return layer.choice.key;
      }
    }
    return null;
  }

  @Test
  public void b11_saveAndShare() throws Exception {
    BeardEffectActivity effect = saveWithMustache();
    // The save starts ShareActivity, and the intent to share rides inside it as EXTRA_INTENT.
    assertEquals(ShareActivity.class, shadowOf(chooser).getIntentClass());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The stream is the entry's warped image, the output the mustache was drawn into.
    Params entry;
    try (FileInputStream in = new FileInputStream(entries()[0])) {
      // The entry file is a serialized Params message, read back to compare with what was shared.
      entry = Params.parseFrom(in);
    }
    assertEquals(entry.getWarpedUri(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    assertEquals("content", Uri.parse(entry.getWarpedUri()).getScheme());
    // Both the warped image and the source image the entry points at can still be decoded.
    assertNotNull(ImageFiles.decodeUri(app(), Uri.parse(entry.getWarpedUri()), 640));
    assertNotNull(ImageFiles.decodeUri(app(), Uri.parse(entry.sourceUri), 640));
    assertTrue(shadowOf(effect.presenter.overlays.outputBitmap).getDescription()
        .contains("drawable/mustache_1"));
    // The entry stores the single mustache layer and the face parameters.
    assertEquals(1, entry.layers.size());
    assertTrue(entry.hasFaceParams());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app().getString(R.string.share_text_warp)));
    assertEquals("image/jpeg", share.getType());

    // The chooser lists its item, then the apps for the intent, and starts the picked app.
    ResolveInfo app = new ResolveInfo();
    app.activityInfo = new ActivityInfo();
    app.activityInfo.packageName = "com.example.mail";
    app.activityInfo.name = "com.example.mail.Send";
    shadowOf(app().getPackageManager()).addResolveInfoForIntent(share, app);
    ShareActivity chooserScreen = start(ShareActivity.class, chooser);
    ListView apps = list(chooserScreen);
    // With one app registered there are three rows, and the app is at position 2.
    assertEquals(3, apps.getAdapter().getCount());
    apps.performItemClick(apps.getChildAt(2), 2, 2);
    Intent sent = shadowOf(chooserScreen).getNextStartedActivity();
    assertEquals("com.example.mail.Send", sent.getComponent().getClassName());
    // The chosen app's intent targets its activity and carries the same warped image stream.
    assertEquals(entry.getWarpedUri(), sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
  }

  @Test
  public void b11_saveFailureShowsToastAndStays() throws Exception {
    // A file where the app's folder should be: nothing can be saved.
    File root = new File(config().rootDir);
    root.getParentFile().mkdirs();
    assertTrue(root.createNewFile());
    exampleInDocument();
    BeardEffectActivity effect = start(BeardEffectActivity.class, null);
    click(effect, R.id.mustache);
    click(effect, R.id.save_and_share);
    // The failure shows up only as the saving_error toast. The wait ends when that toast text
    // appears.
    await(() -> app().getString(R.string.saving_error).equals(ShadowToast.getTextOfLatestToast()));
    // After the failure the screen starts nothing, stays open and still draws the mustache.
    assertNull(shadowOf(effect).getNextStartedActivity());
    assertFalse(effect.isFinishing());
    assertTrue(screen(effect).contains("drawable/mustache_1"));
    // Saving ended, so the document is no longer busy.
    assertFalse(doc().modified);
  }
}
