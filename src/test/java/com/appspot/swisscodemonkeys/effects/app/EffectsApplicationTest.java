package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job L7: the effects app starts (ads are stand-ins) and its effects apply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EffectsApplication.class)
public class EffectsApplicationTest {
  @Test
  public void startsAndEffectsApply() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof EffectsApplication);
    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    bitmap.setPixel(0, 0, 0xffff8000);
    assertEquals(0xff007fff, ImageEffects.negative.apply(bitmap, false).getPixel(0, 0));
  }
}
