package com.zalnonex.image.textoverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;

import com.appspot.swisscodemonkeys.icons.ViewIds;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnonex.image.layer.ImageLayerDispatcher;
import com.zalnonex.image.layer.LayeredImageDrawable;
import com.zalnonex.image.layer.TextLayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextSettingsActivityTest {
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static AlertDialog latest() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Serves a copy of a font the machine has (the one in the assets) at every path. */
  private static HttpServer fontServer(Context context, final List<String> paths) throws IOException {
    InputStream in = context.getAssets().open("fonts/DejaVuSansMono.ttf");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) != -1;) {
      out.write(buffer, 0, n);
    }
    in.close();
    final byte[] font = out.toByteArray();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        paths.add(exchange.getRequestURI().getRawPath());
        exchange.sendResponseHeaders(200, font.length);
        exchange.getResponseBody().write(font);
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  @Test
  public void editFontsPresetColoursBarsUndoAndDone() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<String> paths = new ArrayList<String>();
    HttpServer server = fontServer(context, paths);
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("font_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/fonts/").commit();
    TypefaceCache.init(context);

    LayeredImageDrawable image = new LayeredImageDrawable(400, 300);
    TextLayer layer = new TextLayer(400, 300, "caption");
    image.addLayer(layer);
    TextOverlayModel model = layer.textState;
    model.setText("Hi");
    ImageLayerDispatcher.getInstance().image = image;
    TextSettingsActivity activity = Robolectric.buildActivity(TextSettingsActivity.class,
        new Intent().putExtra("layer", "caption")).setup().get();

    activity.findViewById(ViewIds.editTextButton).performClick();
    AlertDialog dialog = latest();
    ((EditText) dialog.findViewById(ViewIds.textInput)).setText("Hot\nstuff");
    dialog.findViewById(ViewIds.uppercaseButton).performClick();
    dialog.findViewById(ViewIds.alignLeftButton).performClick();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("HOT\nSTUFF", model.text);
    assertSame(Paint.Align.LEFT, model.getAlignment());

    activity.findViewById(ViewIds.typefaceButton).performClick();
    assertEquals(6, latest().getListView().getAdapter().getCount());
    shadowOf(latest()).clickOnItem(2);
    assertSame(Typeface.SERIF, model.getTypeface());
    activity.findViewById(ViewIds.typefaceButton).performClick();
    shadowOf(latest()).clickOnItem(4);
    for (int i = 0; i < 250 && model.getTypeface() == Typeface.SERIF; i++) {
      Thread.sleep(20);
      idle();
    }
    assertNotEquals(Typeface.SERIF, model.getTypeface());
    assertEquals("/fonts/DejaVu%20Serif.ttf", paths.get(0));
    assertEquals(0x20, model.style.builder.bitField & 0x20);
    assertEquals("DejaVu Serif", model.style.builder.font.label);
    assertEquals(1, context.getCacheDir().list().length);
    server.stop(0);

    activity.findViewById(ViewIds.effectButton).performClick();
    assertEquals(9, latest().getListView().getAdapter().getCount());
    assertNotNull(latest().getListView().getAdapter().getView(8, null, null));
    shadowOf(latest()).clickOnItem(8);
    assertEquals(8, model.getLayers().size());
    assertEquals(0xFFFF4400, model.getLayers().get(7).color);

    activity.findViewById(ViewIds.textColorButton).performClick();
    int picked = com.zalnonex.image.layer.TextLayerEditFragmentTest.pickColor(ShadowDialog.getLatestDialog());
    assertEquals(picked, model.getTextColor());
    ((SeekBar) activity.findViewById(ViewIds.sizeSeekBar)).setProgress(50);
    assertEquals(0.1f, model.getBorderWidth(), 0.001f);
    ((SeekBar) activity.findViewById(ViewIds.opacitySeekBar)).setProgress(40);
    assertEquals(0.4f, layer.alpha, 0.001f);
    int[] pixels = new int[400 * 300];
    model.bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 300);
    int textPixels = 0;
    for (int pixel : pixels) {
      textPixels += pixel == picked ? 1 : 0;
    }
    assertTrue(textPixels > 100);

    activity.findViewById(ViewIds.undoButton).performClick();
    assertTrue(activity.isFinishing());
    assertEquals("Hi", model.text);
    assertSame(Paint.Align.CENTER, model.getAlignment());
    assertEquals(Color.WHITE, model.getTextColor());
    assertEquals(0, model.getLayers().size());

    TextSettingsActivity again = Robolectric.buildActivity(TextSettingsActivity.class,
        new Intent().putExtra("layer", "caption")).setup().get();
    again.findViewById(ViewIds.doneButton).performClick();
    assertTrue(again.isFinishing());
  }
}
