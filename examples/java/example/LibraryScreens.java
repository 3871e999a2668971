package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import colorpicker.ColorPickerDialogFragment;

import com.appspot.swisscodemonkeys.effects.view.ImageEffectActivity;
import com.appspot.swisscodemonkeys.icons.ViewIds;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.ImageLayerDispatcher;
import com.zalnonex.image.layer.LayeredImageDrawable;
import com.zalnonex.image.layer.TextLayer;
import com.zalnonex.image.layer.TextLayerEditFragment;
import com.zalnonex.image.textoverlay.TextSettingsActivity;
import com.zalnonex.image.textoverlay.TypefaceCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Example caller of the library screens (colour picker, text layers, text style, image effect).
 * Each method does what a program using that screen does, then saves a screenshot of the screen
 * under target/screens. Run it with: mvn -B -ntp test -Dtest=LibraryScreens
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LibraryScreens {
  static final String TAG = "LibraryScreens";

  /**
   * The caller's image: a bitmap layer ("photo") from a generated picture and a text layer
   * ("caption") on top, put in the dispatcher that the library screens read it from.
   */
  static LayeredImageDrawable sharedImage() {
    LayeredImageDrawable image = new LayeredImageDrawable(480, 320);
    image.addLayer(new BitmapLayer("photo", picture(480, 320)));
    TextLayer caption = new TextLayer(480, 320, "caption");
    caption.editable = true;
    caption.deletable = true;
    caption.setPosition(240, 80);
    caption.textState.setText("Hello layers");
    caption.textState.setTextColor(Color.WHITE);
    caption.textState.setBorderColor(Color.BLACK);
    caption.textController.update(false);
    image.addLayer(caption);
    ImageLayerDispatcher.getInstance().image = image;
    return image;
  }

  /**
   * The text library's font catalog setting: "font_url" is where the catalog's fonts are fetched
   * from (url + label + ".ttf"); TypefaceCache.init reads it. Here a local server hands out the
   * fonts of the app's assets (fonts/ + label without spaces + .ttf).
   */
  static HttpServer fontCatalog(final Context context) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", new FontHandler(context));
    server.start();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("font_url", "http://localhost:" + server.getAddress().getPort() + "/").commit();
    TypefaceCache.init(context);
    return server;
  }

  /** Serves assets/fonts/<label without spaces>.ttf for /<label>.ttf, else 404. */
  static final class FontHandler implements HttpHandler {
    final Context context;

    FontHandler(Context context) {
      this.context = context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
      String file = "fonts" + exchange.getRequestURI().getPath().replace(" ", "");
      ByteArrayOutputStream font = new ByteArrayOutputStream();
      try {
        InputStream in = context.getAssets().open(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
          font.write(buffer, 0, n);
        }
        in.close();
        exchange.sendResponseHeaders(200, font.size());
        font.writeTo(exchange.getResponseBody());
      } catch (IOException e) {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    }
  }

  /** The text layer editor: a FragmentActivity holding TextLayerEditFragment over the image. */
  @Test
  public void textLayerEdit() throws IOException {
    sharedImage();
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new TextLayerEditFragment()).commitNow();
    idle();
    save(activity.getWindow().getDecorView(), "text_layer_edit");
  }

  /** The text style screen for the "caption" layer, and its font list with the catalog fonts. */
  @Test
  public void textSettings() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    HttpServer server = fontCatalog(context);
    sharedImage();
    Intent intent = new Intent(context, TextSettingsActivity.class).putExtra("layer", "caption");
    Activity activity = start(intent, TextSettingsActivity.class);
    save(activity.getWindow().getDecorView(), "text_settings");

    activity.findViewById(ViewIds.typefaceButton).performClick();
    Dialog fonts = ShadowDialog.getLatestDialog();
    // the catalog fonts arrive from the server in the background
    for (int i = 0; i < 100; i++) {
      SystemClock.sleep(20);
      idle();
    }
    save(fonts.getWindow().getDecorView(), "text_settings_fonts");
    server.stop(0);
  }

  /**
   * The effect screen with a stock effect on the "photo" layer. After Apply, the caller's
   * onActivityResult gets RESULT_OK and the dispatcher's listeners hear of the changed layer.
   */
  @Test
  public void imageEffect() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    ImageEffects.init(context);
    sharedImage();
    Intent intent = new Intent(context, ImageEffectActivity.class)
        .putExtra("effect", ImageEffects.border)
        .putExtra("srcLayer", "photo")
        .putExtra("dstLayer", "photo");
    Activity activity = start(intent, ImageEffectActivity.class);
    idle();
    save(activity.getWindow().getDecorView(), "image_effect");
  }

  /** The colour picker: shown from a FragmentActivity, its choice arrives as a broadcast. */
  @Test
  public void colorPicker() throws IOException {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    LocalBroadcastManager.getInstance(activity).registerReceiver(new ColorReceiver(),
        new IntentFilter(ColorPickerDialogFragment.NEW_COLOR_ACTION));
    ColorPickerDialogFragment.show(activity, Color.rgb(200, 40, 40), "Fill");
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    save(dialog.getWindow().getDecorView(), "color_picker");
  }

  /** Logs the colour a picker reports. */
  static final class ColorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i(TAG, intent.getStringExtra("ColorName") + " colour picked: "
          + Integer.toHexString(intent.getIntExtra("Color", 0)));
    }
  }

  //
  // Helpers.
  //

  /**
   * Starts a screen for a result as a caller does, from its own activity (the screen must be in
   * the manifest), and runs the activity that was started.
   */
  static <T extends Activity> T start(Intent intent, Class<T> screen) {
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    caller.startActivityForResult(intent, 1);
    return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A generated picture: sky, sun and a hill. */
  static Bitmap picture(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new LinearGradient(0, 0, 0, height, Color.rgb(40, 90, 200),
        Color.rgb(250, 170, 90), Shader.TileMode.CLAMP));
    canvas.drawPaint(paint);
    paint.setShader(null);
    paint.setColor(Color.rgb(255, 230, 60));
    canvas.drawCircle(width * 0.75f, height * 0.35f, height * 0.15f, paint);
    paint.setColor(Color.rgb(40, 130, 60));
    canvas.drawCircle(width * 0.3f, height * 1.6f, height, paint);
    return bitmap;
  }

  /**
   * Screenshot of an activity's window (at its size) or a dialog's (at the size it wants), laid
   * out anew so views added since the last frame show, to target/screens.
   */
  static void save(View root, String name) throws IOException {
    int width = root.getWidth();
    int height = root.getHeight();
    if (width == 0 || height == 0) {
      int side = View.MeasureSpec.makeMeasureSpec(
          root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
      root.measure(side, side);
    } else {
      root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.DKGRAY);
    root.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
    try {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } finally {
      out.close();
    }
  }
}
