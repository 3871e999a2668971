package com.appspot.swisscodemonkeys.image.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.effects.app.EffectsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job L7: the effects app's start initialises ImageEffects, and effects then apply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EffectsApplication.class)
public class EffectsApplicationTest {
  @Test
  public void startInitialisesEffects() {
    EffectsApplication app = (EffectsApplication) RuntimeEnvironment.getApplication();
    // init() keeps only the first context of the process: forget one that another test set.
    ImageEffects.appContext = null;
    app.onCreate();
    assertSame(app, ImageEffects.appContext);

    Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
    bitmap.setPixel(0, 0, 0xff102030);
    Bitmap result = ImageEffects.negative.apply(bitmap, false);
    assertEquals(0xffefdfcf, result.getPixel(0, 0));
  }
}
