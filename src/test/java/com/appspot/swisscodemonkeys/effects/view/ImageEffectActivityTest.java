/*
 * Runs ImageEffectActivity on the colour accent effect over a 40 x 20 image whose left half is red
 * and right half blue, reading from the "photo" layer and writing to the "effect" layer. The first
 * test follows the preview as the tolerance slider and the colour picker change, then presses
 * apply and checks the target layer and the result code. The second presses cancel and checks that
 * the target layer keeps the same untouched bitmap. The effect's parameters are shared objects, so
 * they are saved when each test instance is built and restored afterwards.
 */
package com.appspot.swisscodemonkeys.effects.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import colorpicker.ColorPickerDialogFragment;

import com.appspot.swisscodemonkeys.image.effects.ColorParameter;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.image.effects.SliderParameter;
import com.appspot.swisscodemonkeys.res.AppViewIds;
import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.ImageLayerDispatcher;
import com.zalnonex.image.layer.LayeredImageDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job L4, with the colour accent effect (a colour and a tolerance slider). */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectActivityTest {
  private static final int RED = 0xffff0000;
  private static final int BLUE = 0xff0000ff;
  private static final int GRAY_OF_BLUE = Color.rgb(28, 28, 28);

  private final ColorParameter accent = (ColorParameter) ImageEffects.colorAccent.getParams().get(0);
  private final SliderParameter tolerance =
      (SliderParameter) ImageEffects.colorAccent.getParams().get(1);
  /**
   * Captured when JUnit builds the instance for each test, before setUp changes them, so
   * restoreSettings puts back whatever was there.
   */
  private final int accentBefore = accent.color;
  private final int toleranceBefore = tolerance.value;
  private BitmapLayer target;

  @Before
  public void setUp() {
    ImageEffects.init(RuntimeEnvironment.getApplication());
    accent.color = RED;
    tolerance.value = 30;
    // Left half red, right half blue.
    Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    int[] pixels = new int[40 * 20];
    for (int i = 0; i < pixels.length; i++) {
      // The column is i % 40: columns 0..19 are red, 20..39 blue.
      pixels[i] = i % 40 < 20 ? RED : BLUE;
    }
    photo.setPixels(pixels, 0, 40, 0, 0, 40, 20);
    LayeredImageDrawable image = new LayeredImageDrawable(40, 20);
    image.addLayer(new BitmapLayer("photo", photo));
    target = new BitmapLayer("effect", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
    image.addLayer(target);
    // Placed on the shared dispatcher instance, where the activity started next looks up the
    // layers named in its intent.
    ImageLayerDispatcher.getInstance().image = image;
  }

  /** The effects are shared: other tests expect their settings. */
  @After
  public void restoreSettings() {
    accent.color = accentBefore;
    tolerance.value = toleranceBefore;
  }

  private static ImageEffectActivity start() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEffectActivity.class)
        .putExtra("effect", ImageEffects.colorAccent)
        .putExtra("srcLayer", "photo")
        .putExtra("dstLayer", "effect");
    ImageEffectActivity activity =
        Robolectric.buildActivity(ImageEffectActivity.class, intent).setup().get();
    // Runs the work posted to the main looper during setup before the preview is read.
    shadowOf(getMainLooper()).idle();
    return activity;
  }

  private static int previewPixel(Activity activity, int x) {
    ImageView preview = (ImageView) activity.findViewById(AppViewIds.PREVIEW_IMAGE);
    LayeredImageDrawable layers = (LayeredImageDrawable) preview.getDrawable();
    // Reads row 10 of the preview's "effect" layer, the middle of the 20-pixel height.
    return ((BitmapLayer) layers.findLayerByName("effect")).bitmap.getPixel(x, 10);
  }

  private static void waitAndIdle(long millis) throws InterruptedException {
    Thread.sleep(millis);
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void previewFollowsTheControlsAndApplyWritesTheTargetLayer() throws Exception {
    ImageEffectActivity activity = start();
    // With tolerance 30 around red, the red half keeps its colour and the blue half turns gray
    // (28, 28, 28).
    assertEquals(RED, previewPixel(activity, 5));
    assertEquals(GRAY_OF_BLUE, previewPixel(activity, 35));

    ViewGroup controls = (ViewGroup) activity.findViewById(AppViewIds.PARAMETER_CONTAINER);
    EffectParameterSlider slider = null;
    // Keeps the last slider found among the controls.
    for (int i = 0; i < controls.getChildCount(); i++) {
      if (controls.getChildAt(i) instanceof EffectParameterSlider) {
        slider = (EffectParameterSlider) controls.getChildAt(i);
      }
    }
    final List<Integer> delivered = new ArrayList<Integer>();
    // Records each progress value that reaches the slider's own listeners.
    slider.listeners.add(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        delivered.add(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // Child 1 of the slider is taken as its SeekBar.
    SeekBar bar = (SeekBar) slider.getChildAt(1);
    // Two quick changes: nothing before the delay, then only the last one.
    bar.setProgress(90);
    bar.setProgress(150);
    shadowOf(getMainLooper()).idle();
    // Right after the two changes and an idle, neither the tolerance nor the preview has moved.
    assertEquals(30, tolerance.value);
    assertEquals(GRAY_OF_BLUE, previewPixel(activity, 35));
    // Polls up to 100 times at 50 ms, about 5 s, until the delayed delivery arrives.
    for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
      waitAndIdle(50);
    }
    // A further 200 ms gives any second delivery time to show up, so a size of 1 means progress 90
    // was dropped.
    waitAndIdle(200);
    assertEquals(1, delivered.size());
    assertEquals(150, tolerance.value);
    // With tolerance 150 the blue half passes too and keeps its colour.
    assertEquals(BLUE, previewPixel(activity, 35));

    // The colour picker's answer: yellow is within 150 degrees of red, not of blue.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(
        new Intent(ColorPickerDialogFragment.NEW_COLOR_ACTION)
            .putExtra("ColorName", accent.name)
            .putExtra("Color", Color.YELLOW));
    shadowOf(getMainLooper()).idle();
    // The broadcast carries the parameter's name and the new colour, and the accent takes yellow.
    assertEquals(Color.YELLOW, accent.color);
    assertEquals(RED, previewPixel(activity, 5));
    assertEquals(GRAY_OF_BLUE, previewPixel(activity, 35));

    activity.findViewById(AppViewIds.APPLY_BUTTON).performClick();
    // Waits up to 100 x 20 ms, about 2 s, for apply to finish the activity.
    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
      waitAndIdle(20);
    }
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The target layer now holds the result at the image's 40 px width, with red kept and blue
    // grayed as in the preview.
    assertEquals(40, target.bitmap.getWidth());
    assertEquals(RED, target.bitmap.getPixel(5, 10));
    assertEquals(GRAY_OF_BLUE, target.bitmap.getPixel(35, 10));
  }

  @Test
  public void cancelLeavesTheTargetLayer() {
    // Keeps the bitmap object so its identity can be compared after cancel.
    Bitmap before = target.bitmap;
    ImageEffectActivity activity = start();
    // No idling is needed: cancel finishes the activity within the click.
    activity.findViewById(AppViewIds.CANCEL_BUTTON).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertSame(before, target.bitmap);
    // Its pixel is still 0, never written.
    assertEquals(0, before.getPixel(35, 10));
  }
}
