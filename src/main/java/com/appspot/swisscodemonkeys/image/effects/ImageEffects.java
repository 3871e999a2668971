/*
 * Central static hub for the effects: its class initializer loads the effects2 native library
 * first, then builds shared drawing state and every named effect instance in declaration order.
 * Apps must call init with a Context before any effect is applied; it stores the application
 * context and display density once. prepareBitmap readies an input bitmap for processing,
 * getEffectLabel turns an effect's name into a display string, and the native methods bind to the
 * same loaded library.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cmn.StringFormatter;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.HashMap;
import java.util.Map;

public class ImageEffects {
  private static final PorterDuffXfermode multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
  private static final PorterDuffXfermode screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
  private static final PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
  private static final ColorMatrixColorFilter grayscaleFilter;
  private static final BitmapPool bitmapPool;
  private static final Paint paint;
  /**
   * Package-private so BaseImageEffect.apply can check that init has run; it stays null until
   * then.
   */
  static Context appContext;
  /**
   * Display density from the first init call; it stays 0 until init runs.
   */
  private static float density;

  static {
    // Runs before the effect fields further down are built, because static initializers execute in
    // textual order, so the library is loaded before any effect constructor runs.
    ensureNativeLoaded();

    // Saturation 0 turns every color into its gray equivalent, giving a reusable grayscale filter.
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(0);
    grayscaleFilter = new ColorMatrixColorFilter(cm);

    bitmapPool = BitmapPool.getInstance();
    paint = new Paint();
  }

  /**
   * This field has no initializer, so the true set by ensureNativeLoaded during the static block
   * above is not reset when class initialization reaches this line; writing "= false" here would
   * reset it and allow a second loadLibrary call.
   */
  private static boolean libraryLoaded;

  private ImageEffects() {
  }

  /**
   * Scales the bitmap down to at most 640 pixels per side and returns a mutable bitmap.
   */
  public static Bitmap prepareBitmap(Bitmap bitmap) {
    // A recycled bitmap has no pixels to read, so fail early with a clear message.
    if (bitmap.isRecycled()) {
      throw new IllegalArgumentException("Bitmap must not be recycled");
    }

    Bitmap result;
    int padding = 1;
    int maxSize = 640;
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    // Example: 1280x960 gives scaleW 0.5 and scaleH 0.667, so scale 0.5 and a 640x480 result;
    // 320x200 gives 2.0 and 3.2, which the clamp below turns into 1, so small images are never
    // enlarged.
    float scaleW = (float)maxSize / w;
    float scaleH = (float)maxSize / h;
    float scale = Math.min(scaleW, scaleH);
    scale = Math.min(scale, 1.0f);
    // With padding 1 the modulo tests are always false and the rounding below changes nothing, so
    // only scale < 1 leads to rescaling.
    if (scale < 1.0f || w % padding != 0 || h % padding != 0) {
      int scaledW = (int)(w * scale);
      scaledW = (scaledW / padding) * padding;
      int scaledH = (int)(h * scale);
      scaledH = (scaledH / padding) * padding;
      result = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
      // The scaled copy may have a different pixel config from the input; it is then converted
      // through the pool and the scaled intermediate is recycled.
      if (result.getConfig() != bitmap.getConfig()) {
        Bitmap temp = result;
        result = bitmapPool.convert(result);
        temp.recycle();
      }
    } else {
      // No scaling needed; the original is converted but not recycled here, so it stays owned by
      // the caller.
      result = bitmapPool.convert(bitmap);
    }

    // Later processing draws into the result, so an immutable bitmap is replaced by a mutable copy
    // with the same config.
    if (!result.isMutable()) {
      result = result.copy(result.getConfig(), true);
    }

    return result;
  }

  public static String getEffectLabel(Context context, ImageEffect effect) {
    String effectName = effect.getName();
    // Only one prefix is stripped, since the branches are exclusive.
    if (effectName.startsWith("effect_list_")) {
      effectName = effectName.substring("effect_list_".length());
    } else if (effectName.startsWith("overlay_")) {
      effectName = effectName.substring("overlay_".length());
    }
    String key = effectName.replace(' ', '_');
    // Looks up a string resource such as image_effect_hue_&_saturation for the name "hue &
    // saturation"; a result of 0 means no such resource exists.
    int resId = context.getResources().getIdentifier(
        "image_effect_" + key, "string", context.getPackageName());
    if (resId != 0) {
      return context.getString(resId);
    } else {
      // Fallback when no resource exists: "auto b_and_c" becomes "auto b and c" and is then
      // title-cased.
      return StringFormatter.toTitleCase(effectName.replace('_', ' '));
    }
  }

  public static synchronized void ensureNativeLoaded() {
    if (!libraryLoaded) {
      // The flag is set before loading, so if loadLibrary throws, later calls do not try again;
      // MotionBlur and WhirlAndPinch call this too, and only the first call loads.
      libraryLoaded = true;
      System.loadLibrary("effects2");
    }
  }

  public static void init(Context context) {
    // Only the first call takes effect; the application context is stored, not the passed one.
    if (appContext == null) {
      appContext = context.getApplicationContext();
      density = context.getResources().getDisplayMetrics().density;
    }
  }

  /**
   * Each name below is what getEffectLabel turns into a resource key or fallback label, so
   * renaming an effect changes its label lookup.
   */
  public static final Effect infrared = new InfraredEffect("infrared");

  public static final Effect colorRotate = new ColorRotateEffect("color rotate");
  public static final Effect hueSaturation = new HueSaturationEffect("hue & saturation");
  public static final Effect zoom = new ZoomEffect("zoom");
  public static final Effect blur = new BlurEffect("blur");
  public static final Effect gaussianBlur = new GaussianBlurEffect("gaussian blur");
  public static final Effect blurCircle = new BlurCircleEffect("blur circle");
  public static final Effect orton = new OrtonEffect("orton");
  public static final Effect sharpen = new SharpenEffect("sharpen");
  public static final Effect sharpenAdvanced = new SharpenAdvancedEffect("sharpen advanced");

  public static final Effect old = new OldEffect("old");
  public static final Effect oldMagazine = new OldMagazineEffect("old magazine");
  public static final Effect crossProcess = new CrossProcessEffect("cross process");
  public static final Effect oldMono = new OldMonoEffect("old mono");
  public static final Effect mono = new MonoEffect("mono");
  public static final Effect negative = new NegativeEffect("negative");
  public static final Effect solarize = new SolarizeEffect("solarize");
  public static final Effect thermal = new ThermalEffect("thermal");
  public static final Effect copy = new CopyEffect("copy");

  public static final Effect face = new FaceEffect("face");
  public static final Effect kaleidoscope = new KaleidoscopeEffect("kaleidoscope");
  public static final Effect xray = new XrayEffect("xray");
  public static final Effect sepia = new SepiaEffect("sepia");
  public static final Effect vignette = new VignetteEffect("vignette");
  public static final Effect whiteVignette = new WhiteVignetteEffect("white vignette");
  public static final Effect lomo = new LomoEffect("lomo");
  public static final Effect pointillize = new PointillizeEffect("pointillize");
  public static final Effect quantize = new QuantizeEffect("quantize");
  public static final Effect landscape = new LandscapeEffect("landscape");
  public static final Effect square = new SquareEffect("square");
  public static final Effect border = new BorderEffect("border");
  public static final Effect dropshadow = new DropShadowEffect("dropshadow");
  public static final Effect roundCorner = new RoundCornerEffect("round corner");
  public static final Effect mirrorHorizontally = new MirrorHorizontallyEffect("mirror horizontally");
  public static final Effect mirrorVertically = new MirrorVerticallyEffect("mirror vertically");
  public static final Effect flipHorizontally = new FlipHorizontallyEffect("flip horizontally");
  public static final Effect flipVertically = new FlipVerticallyEffect("flip vertically");
  public static final Effect autoContrast = new AutoContrastEffect("auto contrast");
  public static final Effect autoBrightnessContrast = new AutoBrightnessContrastEffect("auto b_and_c");
  public static final Effect boostDark = new BoostDarkEffect("boost dark");
  public static final Effect colorBalance = new ColorBalanceEffect("color balance");
  public static final Effect contrastBrightness = new ContrastBrightnessEffect("contrast & brightness");
  public static final Effect pinch = new PinchEffect("pinch");
  public static final Effect fisheye = new FisheyeEffect("fisheye");
  public static final Effect caption = new CaptionEffect("caption");
  public static final Effect tiltShift = new TiltShiftEffect("tilt shift");
  public static final Effect lightTunnel = new LightTunnelEffect("light tunnel");
  public static final Effect waterReflection = new WaterReflectionEffect("water_reflection");
  public static final Effect starBurst = new StarBurstEffect("star_burst");
  public static final Effect colorAccent = new ColorAccentEffect("color_accent");

  /**
   * Its class initializer also calls ensureNativeLoaded, which returns at once because the library
   * is already loaded.
   */
  private static final MotionBlur motionBlur = new MotionBlur(6);

  private static final Map<String, Effect> effectsByName = new HashMap<String, Effect>();

  private native void processIndexTablesNative(int amount, int[] segXIndices, int[] segYIndices, int[] pixels,
      int[] tempPixels);

  /**
   * The Froyo variants work on Bitmap objects directly, the others on int pixel arrays.
   */
  private static native void processIndexTablesNativeFroyo(Bitmap bitmap, int[] segXIndices, int[] segYIndices,
      int[] pixels, int[] tempPixels);

  private static native void kaleidoscopeFroyo(Bitmap input, Bitmap output, int n, float a,
      float o, int cx, int cy, int outputOffset, int outputWidth, float z);

  private static native void lightTunnelFroyo(Bitmap input, Bitmap output, int cx, int cy, int radius);
}
