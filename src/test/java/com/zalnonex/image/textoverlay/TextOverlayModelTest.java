package com.zalnonex.image.textoverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;

import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.TextLayer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextOverlayModelTest {
  private RectF handedBounds;
  private Bitmap handedBitmap;

  @Test
  public void stateRoundTripKeepsTextPositionAndStyle() {
    TextOverlayModel model = new TextOverlayModel();
    model.setText("Hot\nstuff");
    model.setTextSize(42);
    model.setPosition(10, 20);
    model.setAlignment(Paint.Align.RIGHT);
    model.setTypeface(Typeface.SERIF);
    new FireTextPreset("Fire").onResult(model);
    model.setTextColor(0x80112233);
    model.setBrush(BrushStyle.BRUSH);
    Bundle state = new Bundle();
    model.saveState(state);

    TextOverlayModel restored = new TextOverlayModel();
    restored.restoreState(state);
    assertEquals(Arrays.asList("Hot", "stuff"), Arrays.asList(restored.getLines()));
    assertEquals(42, restored.getTextSize(), 0);
    assertEquals(20, restored.getPosition().y, 0);
    assertSame(Paint.Align.RIGHT, restored.getAlignment());
    assertSame(Typeface.SERIF, restored.getTypeface());
    assertEquals(0x80112233, restored.getTextColor());
    assertEquals(Color.BLACK, restored.getBorderColor());
    assertEquals(0, restored.getBorderWidth(), 0);
    assertEquals(8, restored.getLayers().size());
    TextLayer last = restored.getLayers().get(7);
    assertEquals(0.5f, last.radius, 0);
    assertEquals(-0.05f, last.offsetY, 0);
    assertEquals(0xFFFF4400, last.color);
    assertSame(BrushStyle.BRUSH, restored.getBrush());

    // A corrupt style array loses only the style.
    state.putByteArray("TextOverlayParameters", new byte[] { 0x0a, 0x7f });
    TextOverlayModel partial = new TextOverlayModel();
    partial.restoreState(state);
    assertEquals("Hot\nstuff", partial.text);
    assertSame(Paint.Align.CENTER, partial.getAlignment());
    assertNull(partial.getBrush());
  }

  @Test
  public void rendererAlignsLinesDrawsBorderAndLayers() {
    TextOverlayModel model = new TextOverlayModel();
    model.setText("WWWW\nI");
    model.setTextSize(40);
    model.setBorderWidth(0);
    StateSaver saver = newSaver(model);

    saver.update(true);
    assertSame(model.bitmap, handedBitmap);
    assertSame(saver.bounds, handedBounds);
    assertEquals(150, handedBounds.centerX(), 1);
    float[] span = secondLineSpan(model.bitmap, handedBounds);
    assertEquals(handedBounds.centerX(), (span[0] + span[1]) / 2, 3);

    model.setAlignment(Paint.Align.LEFT);
    saver.update(false);
    span = secondLineSpan(model.bitmap, handedBounds);
    assertEquals(handedBounds.left, span[0], 5);
    model.setAlignment(Paint.Align.RIGHT);
    saver.update(false);
    span = secondLineSpan(model.bitmap, handedBounds);
    assertEquals(handedBounds.right, span[1], 5);

    // No border draws no border colour; a border relative to the text size does.
    assertEquals(0, count(model.bitmap, Color.BLACK));
    model.setBorderWidth(0.1f);
    saver.update(false);
    assertTrue(count(model.bitmap, Color.BLACK) > 50);

    // Layers sit at their offset times the text size, the first one on top.
    model.setBorderWidth(0);
    model.setText("I");
    model.setLayers(Arrays.asList(
        TextLayer.newBuilder().setOffsetX(1).setColor(Color.GREEN).build(),
        TextLayer.newBuilder().setOffsetX(1).setColor(Color.RED).build()));
    saver.update(false);
    assertTrue(count(model.bitmap, Color.GREEN) > 20);
    assertEquals(0, count(model.bitmap, Color.RED));
    int opaque = count(model.bitmap, Color.WHITE);
    model.setLayers(Collections.<TextLayer>emptyList());
    saver.update(false);
    assertEquals(0, count(model.bitmap, Color.GREEN));

    // The brush pattern leaves gaps in the fill.
    int plain = count(model.bitmap, Color.WHITE);
    assertEquals(opaque, plain, plain / 10);
    model.setBrush(BrushStyle.BRUSH);
    saver.update(false);
    assertTrue(count(model.bitmap, Color.WHITE) < plain * 3 / 4);
  }

  private StateSaver newSaver(TextOverlayModel model) {
    model.setPosition(150, 100);
    StateSaver saver = new StateSaver(model, new ImageOverlay() {
      @Override
      public void setImage(Bitmap bitmap, RectF bounds) {
        handedBitmap = bitmap;
        handedBounds = bounds;
      }
    });
    saver.width = 300;
    saver.height = 200;
    return saver;
  }

  private static int[] pixels(Bitmap bitmap) {
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    return pixels;
  }

  /** Leftmost and rightmost opaque column in the lower half of the text bounds. */
  private static float[] secondLineSpan(Bitmap bitmap, RectF bounds) {
    int[] pixels = pixels(bitmap);
    float[] span = { Float.MAX_VALUE, -1 };
    for (int y = (int) bounds.centerY() + 2; y < bounds.bottom; y++) {
      for (int x = 0; x < bitmap.getWidth(); x++) {
        if (Color.alpha(pixels[y * bitmap.getWidth() + x]) > 128) {
          span[0] = Math.min(span[0], x);
          span[1] = Math.max(span[1], x);
        }
      }
    }
    return span;
  }

  private static int count(Bitmap bitmap, int color) {
    int n = 0;
    for (int pixel : pixels(bitmap)) {
      n += pixel == color ? 1 : 0;
    }
    return n;
  }
}
