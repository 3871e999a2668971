/*
 * Checks that TextOverlayModel survives a save to a Bundle and a restore, and that StateSaver
 * draws a text overlay in the right order of paint passes. The first test fills a model, saves it,
 * restores it into a fresh model and compares each field. It then overwrites only the saved style
 * bytes to show that the text survives while style falls back. The second test swaps PaintLog in
 * as the renderer's paint so each pass's settings read as one string. An anonymous ImageOverlay
 * stores the bitmap and bounds it is handed in the test's fields.
 */
package com.zalnonex.image.textoverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;

import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.TextLayer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextOverlayModelTest {
  /**
   * Filled by the ImageOverlay callback on each StateSaver.update, so the assertions see exactly
   * what was handed over.
   */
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
    // The preset's layers are checked below: eight of them, the last with radius 0.5, offsetY
    // -0.05 and colour 0xFFFF4400.
    new FireTextPreset("Fire").onResult(model);
    // Set after the preset, so the restored text colour must be this value.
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
    // Alignment and brush are lost with the style bytes and come back as CENTER and null, while
    // the plain text is kept.
    assertSame(Paint.Align.CENTER, partial.getAlignment());
    assertNull(partial.getBrush());
  }

  /**
   * The renderer's paint for legacy graphics, which draw no text pixels: logs what each pass sets,
   * and gives a line the height of 1.25 text sizes.
   */
  public static final class PaintLog extends Paint {
    /**
     * Each overridden setter appends a space and one token, so a run of passes can be compared
     * with a single string.
     */
    public final StringBuilder log = new StringBuilder();

    @Override
    public FontMetrics getFontMetrics() {
      FontMetrics metrics = new FontMetrics();
      metrics.ascent = -getTextSize();
      metrics.descent = getTextSize() / 4;
      return metrics;
    }

    @Override
    public void setColor(int color) {
      log.append(' ').append(Integer.toHexString(color));
      super.setColor(color);
    }

    @Override
    public MaskFilter setMaskFilter(MaskFilter filter) {
      // Any filter that is not a blur, null included, is logged as sharp.
      log.append(filter instanceof BlurMaskFilter ? " blur" : " sharp");
      return super.setMaskFilter(filter);
    }

    @Override
    public void setStyle(Style style) {
      log.append(' ').append(style);
      super.setStyle(style);
    }

    @Override
    public void setStrokeWidth(float width) {
      log.append(' ').append(width);
      super.setStrokeWidth(width);
    }

    @Override
    public Shader setShader(Shader shader) {
      // A null shader is logged as plain.
      log.append(shader instanceof BitmapShader ? " brush" : " plain");
      return super.setShader(shader);
    }
  }

  @Test
  public void rendererDrawsLayersBottomUpThenBorderThenBrushedFill() {
    TextOverlayModel model = new TextOverlayModel();
    model.setText("WWWW\nI");
    model.setTextSize(40);
    model.setPosition(150, 100);
    model.setAlignment(Paint.Align.RIGHT);
    model.setBorderWidth(0.25f);
    model.setLayers(Arrays.asList(
        TextLayer.newBuilder().setRadius(0.5f).setColor(Color.GREEN).build(),
        TextLayer.newBuilder().setOffsetX(1).setColor(Color.RED).build()));
    model.setBrush(BrushStyle.BRUSH);
    // The overlay only records what it receives, so the test can compare it with the saver's own
    // bitmap and bounds.
    StateSaver saver = new StateSaver(model, new ImageOverlay() {
      @Override
      public void setImage(Bitmap bitmap, RectF bounds) {
        handedBitmap = bitmap;
        handedBounds = bounds;
      }
    });
    // Size and paint are set directly so the renderer draws into a 300 by 200 bitmap with the
    // logging paint.
    saver.width = 300;
    saver.height = 200;
    PaintLog paint = new PaintLog();
    saver.cache = paint;

    // The last layer is drawn first, so the first one is on top; the border is 0.25 text sizes.
    saver.update(true);
    // Red is drawn sharp, then green with a blur for its 0.5 radius. After the mask is reset, the
    // black border is stroked at 0.25 × 40 = 10. The white fill comes last with the brush shader.
    assertEquals(" ffff0000 sharp ff00ff00 blur sharp STROKE 10.0 ff000000 FILL ffffffff brush",
        paint.log.toString());
    assertSame(Paint.Align.RIGHT, paint.getTextAlign());
    assertSame(model.bitmap, handedBitmap);
    assertEquals(300, handedBitmap.getWidth());
    assertSame(saver.bounds, handedBounds);
    float half = paint.measureText("WWWW") / 2;
    // The bounds are centred on x 150 with the width of the widest line, and span 50 to 150 around
    // y 100 for two 50-high lines.
    assertEquals(new RectF(150 - half, 50, 150 + half, 150), handedBounds);
    // The brush pattern is a mask with gaps.
    Bitmap pattern = ShaderCache.getInstance().bitmaps.get(BrushStyle.BRUSH);
    // Pixel (0, 0) of the brush pattern is opaque and pixel (0, 6) is transparent.
    assertEquals(255, Color.alpha(pattern.getPixel(0, 0)));
    assertEquals(0, Color.alpha(pattern.getPixel(0, 6)));

    // Without layers, border and brush only the fill is drawn; empty text draws nothing.
    model.setLayers(Collections.<TextLayer>emptyList());
    model.setBorderWidth(0);
    model.setBrush(null);
    paint.log.setLength(0);
    saver.update(false);
    // Only a mask reset and the white fill remain; no stroke, layer colour or shader is set.
    assertEquals(" sharp ffffffff", paint.log.toString());
    model.setText("");
    paint.log.setLength(0);
    saver.update(false);
    assertEquals("", paint.log.toString());
    assertTrue(handedBounds.isEmpty());
  }
}
