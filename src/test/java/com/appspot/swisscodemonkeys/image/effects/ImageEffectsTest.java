/*
 * Applies each stock effect of ImageEffects to small ARGB bitmaps built from int arrays and checks
 * chosen output pixels, in five groups: colour maps, geometry, blurs and sharpening, frames and
 * overlays, and labels. setUp calls ImageEffects.init before each test. The effects and their
 * parameters are static and shared, so a test that changes a parameter sets it back right after
 * rendering and before asserting. Because of that order, a failing assert does not leave a changed
 * setting behind for later tests.
 */
package com.appspot.swisscodemonkeys.image.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job L5: the stock effects of ImageEffects, in groups. */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectsTest {
  private static final int RED = 0xffff0000;
  private static final int GREEN = 0xff00ff00;
  private static final int GRAY = 0xff808080;
  private static final int DARK = 0xff202020;
  private static final int LIGHT = 0xffe0e0e0;
  /**
   * Used as a 5x1 image whose indices are 0 red, 1 green, 2 gray, 3 dark and 4 light.
   */
  private static final int[] COLORS = {RED, GREEN, GRAY, DARK, LIGHT};

  @Before
  public void setUp() {
    ImageEffects.init(RuntimeEnvironment.getApplication());
  }

  /**
   * Wraps the pixels in a bitmap, applies the effect, requires the result to keep the size, and
   * returns its pixels in row order.
   */
  private static int[] apply(ImageEffect effect, int[] pixels, int w, int h) {
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    Bitmap result = effect.apply(bitmap, true);
    assertEquals(w, result.getWidth());
    assertEquals(h, result.getHeight());
    int[] out = new int[w * h];
    result.getPixels(out, 0, w, 0, 0, w, h);
    return out;
  }

  private static int[] colors(ImageEffect effect) {
    return apply(effect, COLORS, COLORS.length, 1);
  }

  /** A w x h image whose pixels hold their coordinates: red = 16 x, green = 16 y. */
  private static int[] coordinates(int w, int h) {
    int[] pixels = new int[w * h];
    for (int i = 0; i < pixels.length; i++) {
      // For w 8 and i 10 the pixel is x 2, y 1, giving red 32, green 16 and blue 128. Images at
      // most 16 wide keep red within 240.
      pixels[i] = Effect.argb(255, i % w * 16, i / w * 16, 128);
    }
    return pixels;
  }

  private static int[] filled(int n, int color) {
    int[] pixels = new int[n];
    java.util.Arrays.fill(pixels, color);
    return pixels;
  }

  private static int r(int c) {
    return Effect.red(c);
  }

  private static int g(int c) {
    return Effect.green(c);
  }

  private static int b(int c) {
    return Effect.blue(c);
  }

  @Test
  public void colorMaps() {
    assertArrayEquals(COLORS, colors(ImageEffects.copy));
    // Each channel becomes 255 minus its value: gray 0x80 becomes 0x7f and dark 0x20 becomes 0xdf.
    assertArrayEquals(new int[] {0xff00ffff, 0xffff00ff, 0xff7f7f7f, 0xffdfdfdf, 0xff1f1f1f},
        colors(ImageEffects.negative));
    int[] mono = colors(ImageEffects.mono);
    // Pure red becomes the gray 0x4c in every channel.
    assertEquals(0xff4c4c4c, mono[0]);
    for (int c : colors(ImageEffects.oldMono)) {
      assertTrue(r(c) == g(c) && g(c) == b(c));
    }
    int[] sepia = colors(ImageEffects.sepia);
    assertTrue(r(sepia[2]) > g(sepia[2]) && g(sepia[2]) > b(sepia[2]));
    int[] old = colors(ImageEffects.old);
    assertTrue(r(old[2]) > g(old[2]) && g(old[2]) > b(old[2]));
    int[] magazine = colors(ImageEffects.oldMagazine);
    assertTrue(g(magazine[0]) > 0 && r(magazine[0]) < 255);
    // Light 0xe0 is inverted to 0x1f, while dark 0x20 is left as it is.
    assertEquals(0xff1f1f1f, colors(ImageEffects.solarize)[4]);
    assertEquals(DARK, colors(ImageEffects.solarize)[3]);
    int[] thermal = colors(ImageEffects.thermal);
    // The dark pixel comes out bluer than red, and the light one full red with green above 200.
    assertTrue(b(thermal[3]) > r(thermal[3]) && r(thermal[4]) == 255 && g(thermal[4]) > 200);
    int[] xray = colors(ImageEffects.xray);
    assertTrue(b(xray[3]) > r(xray[3]) && b(xray[3]) > b(xray[4]));
    assertEquals(RED, colors(ImageEffects.infrared)[1]);
    // Black takes on a blue of 0x32.
    assertEquals(0xff000032, apply(ImageEffects.crossProcess, new int[] {0xff000000}, 1, 1)[0]);
    // Gray 0x80 rounds to the level 0xaa, and dark 0x20 falls to black.
    assertEquals(0xffaaaaaa, colors(ImageEffects.quantize)[2]);
    assertEquals(0xff000000, colors(ImageEffects.quantize)[3]);
    int[] rotated = colors(ImageEffects.colorRotate);
    assertTrue(r(rotated[0]) < g(rotated[0]) && r(rotated[0]) < b(rotated[0]));
    // A red pixel loses its red relative to green and blue, while gray stays within one step of
    // 0x80.
    assertTrue(Math.abs(r(rotated[2]) - 0x80) <= 1 && Math.abs(b(rotated[2]) - 0x80) <= 1);
    int[] balanced = colors(ImageEffects.colorBalance);
    assertTrue(r(balanced[2]) > g(balanced[2]) && g(balanced[2]) > b(balanced[2]));
    int[] boosted = colors(ImageEffects.boostDark);
    // The light pixel is raised less than the dark one.
    assertTrue(r(boosted[4]) - 0xe0 < r(boosted[3]) - 0x20);

    // Settings are read when the effect renders.
    SliderParameter saturation = (SliderParameter) ImageEffects.hueSaturation.getParams().get(1);
    // The slider is read at render time, so setting it just before colors() changes that render.
    // Saturation 0 turns red into a gray.
    saturation.value = 0;
    int[] unsaturated = colors(ImageEffects.hueSaturation);
    saturation.value = 150;
    assertTrue(r(unsaturated[0]) == g(unsaturated[0]) && g(unsaturated[0]) == b(unsaturated[0]));
    SliderParameter contrast = (SliderParameter) ImageEffects.contrastBrightness.getParams().get(0);
    SliderParameter brightness =
        (SliderParameter) ImageEffects.contrastBrightness.getParams().get(1);
    contrast.value = 200;
    brightness.value = 0;
    int[] contrasted = colors(ImageEffects.contrastBrightness);
    contrast.value = 120;
    brightness.value = 10;
    // Contrast 200 with brightness 0 pushes light to white and dark to black.
    assertEquals(0xffffffff, contrasted[4]);
    assertEquals(0xff000000, contrasted[3]);

    int[] accent = colors(ImageEffects.colorAccent);
    // With the default red accent, red is kept and green turns gray. Switching the accent to green
    // keeps green and changes red.
    assertEquals(RED, accent[0]);
    assertTrue(r(accent[1]) == g(accent[1]) && g(accent[1]) == b(accent[1]));
    ColorParameter accentColor = (ColorParameter) ImageEffects.colorAccent.getParams().get(0);
    accentColor.color = GREEN;
    accent = colors(ImageEffects.colorAccent);
    accentColor.color = RED;
    assertEquals(GREEN, accent[1]);
    assertNotEquals(RED, accent[0]);

    int[] dim = {0xff404040, 0xff808080, 0xffc0c0c0};
    // Stretches the range 0x40..0xc0 to 0..0xff: the middle value gives (0x80-0x40)*255/0x80 =
    // 127.5, read as 0x7f.
    assertArrayEquals(new int[] {0xff000000, 0xff7f7f7f, 0xffffffff},
        apply(ImageEffects.autoContrast, dim, 3, 1));
    // The darkest value goes to black and the brightest to white, and the values between are
    // lifted well above a plain linear stretch.
    int[] dark = apply(ImageEffects.autoBrightnessContrast,
        new int[] {0xff101010, 0xff202020, 0xff282828, 0xff404040}, 4, 1);
    assertEquals(0xff000000, dark[0]);
    assertEquals(0xffffffff, dark[3]);
    assertTrue(r(dark[1]) > 80 && r(dark[2]) > 128);
  }

  @Test
  public void geometry() {
    int w = 8;
    int h = 8;
    // Each pixel encodes its own position, so an output pixel shows which source pixel it came
    // from.
    int[] src = coordinates(w, h);
    int[] flipH = apply(ImageEffects.flipHorizontally, src, w, h);
    int[] flipV = apply(ImageEffects.flipVertically, src, w, h);
    int[] mirrorH = apply(ImageEffects.mirrorHorizontally, src, w, h);
    int[] mirrorV = apply(ImageEffects.mirrorVertically, src, w, h);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        assertEquals(src[y * w + w - 1 - x], flipH[y * w + x]);
        assertEquals(src[(h - 1 - y) * w + x], flipV[y * w + x]);
        // A mirror copies the first half onto the second: x 6 in an 8-wide image reads from x 1.
        assertEquals(src[y * w + Math.min(x, w - 1 - x)], mirrorH[y * w + x]);
        assertEquals(src[Math.min(y, h - 1 - y) * w + x], mirrorV[y * w + x]);
      }
    }

    SliderParameter zoom = (SliderParameter) ImageEffects.zoom.getParams().get(0);
    // At zoom 200 the 8x8 output shows the middle 4x4 of the source: the top-left corner comes
    // from (2,2) and the bottom-right from (5,5).
    zoom.value = 200;
    int[] zoomed = apply(ImageEffects.zoom, src, w, h);
    zoom.value = 150;
    assertEquals(src[2 * w + 2], zoomed[0]);
    assertEquals(src[5 * w + 5], zoomed[w * h - 1]);

    // Along the middle row, a fisheye shows pixels from nearer the centre, a pinch from further.
    int[] fisheye = apply(ImageEffects.fisheye, src, w, h);
    int[] pinch = apply(ImageEffects.pinch, src, w, h);
    // Larger red means a source column further right. At x 1 the fisheye sampled nearer the centre
    // column 4, and at x 2 the pinch sampled further from it.
    assertTrue(r(fisheye[4 * w + 1]) > r(src[4 * w + 1]));
    assertTrue(r(pinch[4 * w + 2]) < r(src[4 * w + 2]));

    int[] tunnel = apply(ImageEffects.lightTunnel, src, w, h);
    // The centre is unchanged, and the corner repeats the pixel at (1,1) instead of the source
    // corner.
    assertEquals(src[4 * w + 4], tunnel[4 * w + 4]);
    assertEquals(tunnel[w + 1], tunnel[0]);
    assertNotEquals(src[0], tunnel[0]);

    int[] kaleidoscope = apply(ImageEffects.kaleidoscope, src, w, h);
    for (int x = 0; x < w; x++) {
      // Row 1 equals row h-2, so the output is symmetric from top to bottom.
      assertEquals(kaleidoscope[w + x], kaleidoscope[(h - 2) * w + x]);
    }
    assertNotEquals(src[w], kaleidoscope[w]);

    int[] water = apply(ImageEffects.waterReflection, src, w, h);
    // The top four rows are copied unchanged. The bottom row has less green, so it comes from rows
    // higher up.
    for (int i = 0; i < 4 * w; i++) {
      assertEquals(src[i], water[i]);
    }
    assertTrue(g(water[7 * w]) < g(src[7 * w]));
  }

  @Test
  public void blursAndSharpening() {
    int w = 16;
    int h = 16;
    // A single white pixel at (8,8) on a black 16x16 image.
    int[] dot = filled(w * h, 0xff000000);
    dot[8 * w + 8] = 0xffffffff;
    for (ImageEffect blur : new ImageEffect[] {ImageEffects.blur, ImageEffects.gaussianBlur}) {
      int[] blurred = apply(blur, dot, w, h);
      // The centre loses brightness to its neighbours, and light reaches (10,10), two pixels away
      // diagonally.
      assertTrue(r(blurred[8 * w + 8]) < 255 && r(blurred[8 * w + 9]) > 0);
      assertTrue(r(blurred[10 * w + 10]) > 0);
      // Strength is the preview's scale: the radius shrinks with it.
      blur.setStrength(0.2f);
      blurred = apply(blur, dot, w, h);
      blur.setStrength(1);
      // At strength 0.2 the smaller radius no longer reaches (10,10). Strength is set back to 1
      // before the assert.
      assertEquals(0, r(blurred[10 * w + 10]));
    }

    int[] checker = new int[w * h];
    for (int i = 0; i < checker.length; i++) {
      // A white pixel wherever x+y is even.
      checker[i] = (i % w + i / w) % 2 == 0 ? 0xffffffff : 0xff000000;
    }
    int[] circle = apply(ImageEffects.blurCircle, checker, w, h);
    // blurCircle keeps the centre sharp and blurs the corner, and tiltShift keeps (3,8) on the
    // middle row sharp.
    assertEquals(checker[8 * w + 8], circle[8 * w + 8]);
    assertTrue(r(circle[0]) < 255 && r(circle[1]) > 0);
    int[] tilt = apply(ImageEffects.tiltShift, checker, w, h);
    assertEquals(checker[8 * w + 3], tilt[8 * w + 3]);
    assertTrue(r(tilt[0]) < 255 && r(tilt[1]) > 0);
    int[] face = apply(ImageEffects.face, checker, w, h);
    assertTrue(r(face[8 * w + 8]) < 255 && r(face[8 * w + 9]) > 0);
    int[] orton = apply(ImageEffects.orton, checker, w, h);
    // Orton lights the black pixel at (1,0) but leaves the white corner pure white.
    assertTrue(r(orton[1]) > 0 && orton[0] == 0xffffffff);

    int[] step = new int[w * h];
    for (int i = 0; i < step.length; i++) {
      // The left half is 0x64 and the right half 0x96, with the edge between x 7 and x 8.
      step[i] = i % w < 8 ? 0xff646464 : 0xff969696;
    }
    for (ImageEffect sharpen : new ImageEffect[] {ImageEffects.sharpen,
        ImageEffects.sharpenAdvanced}) {
      int[] sharp = apply(sharpen, step, w, h);
      assertEquals(step[0], sharp[0]);
      // Both sharpeners overshoot on each side of the edge and leave x 0, far from it, unchanged.
      assertTrue(r(sharp[7]) < 0x64 && r(sharp[8]) > 0x96);
    }
  }

  @Test
  public void framesAndOverlays() {
    int w = 16;
    int h = 16;
    int[] gray = filled(w * h, GRAY);
    int center = 8 * w + 8;
    assertTrue(r(apply(ImageEffects.vignette, gray, w, h)[0]) < 0x60);
    assertTrue(r(apply(ImageEffects.whiteVignette, gray, w, h)[0]) > 0xa0);
    int[] lomo = apply(ImageEffects.lomo, gray, w, h);
    assertTrue(r(lomo[0]) < r(lomo[center]));
    int brightest = 0;
    int darkest = 255;
    for (int c : apply(ImageEffects.starBurst, gray, w, h)) {
      brightest = Math.max(brightest, r(c));
      darkest = Math.min(darkest, r(c));
    }
    // Some pixel rises above 0xa0 while the darkest stays at 0x80, so the burst only adds light.
    assertTrue(brightest > 0xa0 && darkest == 0x80);

    int[] dots = apply(ImageEffects.pointillize, coordinates(w, h), w, h);
    assertEquals(0xffffffff, dots[0]);
    // The dot at (3,4) has the colour of the source pixel at (4,4), and the corner is white.
    assertEquals(coordinates(w, h)[4 * w + 4], dots[4 * w + 3]);

    SliderParameter width = (SliderParameter) ImageEffects.border.getParams().get(0);
    ColorParameter color = (ColorParameter) ImageEffects.border.getParams().get(1);
    width.value = 2;
    color.color = GREEN;
    int[] border = apply(ImageEffects.border, gray, w, h);
    width.value = 20;
    color.color = 0xffffffff;
    // A green border 2 pixels wide: (1,1) and (5,15) are green, and (2,2) keeps the image.
    assertEquals(GREEN, border[w + 1]);
    assertEquals(GREEN, border[(h - 1) * w + 5]);
    assertEquals(GRAY, border[2 * w + 2]);

    int[] square = apply(ImageEffects.square, filled(16 * 8, GRAY), 16, 8);
    // The 16x8 image is black at x 3 and gray at x 4, and black again at x 12 on row 7.
    assertEquals(0xff000000, square[3]);
    assertEquals(GRAY, square[4]);
    assertEquals(0xff000000, square[7 * 16 + 12]);
    int[] landscape = apply(ImageEffects.landscape, filled(12 * 12, GRAY), 12, 12);
    // The 12x12 image is black on row 1 and row 10, and gray on row 2.
    assertEquals(0xff000000, landscape[12 + 5]);
    assertEquals(GRAY, landscape[2 * 12]);
    assertEquals(0xff000000, landscape[10 * 12]);

    int[] shadow = apply(ImageEffects.dropshadow, gray, w, h);
    assertEquals(GRAY, shadow[0]);
    // The bottom-right corner is half-transparent black shadow, and the top-right corner is fully
    // transparent.
    assertEquals(0x80000000, shadow[w * h - 1]);
    assertEquals(0, shadow[w - 1]);
    int[] round = apply(ImageEffects.roundCorner, gray, w, h);
    // The corner becomes transparent and the centre keeps its gray.
    assertEquals(0, round[0]);
    assertEquals(GRAY, round[center]);
    int[] caption = apply(ImageEffects.caption, gray, w, h);
    // The bottom-right pixel is white caption area, and the top-left keeps the image.
    assertEquals(0xffffffff, caption[w * h - 1]);
    assertEquals(GRAY, caption[0]);
  }

  @Test
  public void labelsAndInitCheck() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals("Old Mono", ImageEffects.getEffectLabel(context, ImageEffects.oldMono));
    assertEquals("Water Reflection",
        ImageEffects.getEffectLabel(context, ImageEffects.waterReflection));

    // Kept aside so that the finally block restores it even when the expected exception does not
    // come.
    Context appContext = ImageEffects.appContext;
    ImageEffects.appContext = null;
    try {
      colors(ImageEffects.copy);
      fail("an effect applied before ImageEffects.init()");
    } catch (IllegalArgumentException expected) {
      // The message says to call init().
    } finally {
      ImageEffects.appContext = appContext;
    }
  }
}
