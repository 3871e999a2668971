/*
 * Builds a StyledTextView from an attribute set whose typeface attribute names an asset path, then
 * inspects the resulting typeface. An existing font asset yields a typeface whose Robolectric
 * shadow reports that path as its family name. A path with no asset yields the same typeface as a
 * view built without attributes.
 */
package com.appspot.swisscodemonkeys.effects;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.appspot.swisscodemonkeys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class StyledTextViewTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Only the typeface attribute is set.
   */
  private Typeface typefaceFor(String path) {
    AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, path).build();
    return new StyledTextView(activity, attrs).getTypeface();
  }

  @Test
  public void typefaceComesFromTheAssetTheAttributeNames() {
    ShadowTypeface font = Shadow.extract(typefaceFor("fonts/DejaVuSansMono.ttf"));
    assertEquals("fonts/DejaVuSansMono.ttf", font.getFontDescription().getFamilyName());
  }

  @Test
  public void missingAssetKeepsTheDefaultTypeface() {
    assertEquals(new StyledTextView(activity).getTypeface(), typefaceFor("fonts/none.ttf"));
  }
}
