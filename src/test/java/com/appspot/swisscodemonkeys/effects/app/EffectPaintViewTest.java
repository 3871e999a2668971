/*
 * Shows an EffectPaintView over a two-layer 100 x 50 image and makes "paint" the layer to edit.
 * Its strokes are read back from the private canvas field through the legacy canvas shadow's
 * history of drawn lines. In the starting mode a one-finger stroke pans and draws nothing. In
 * PAINT_COLOR the stroke becomes a white line and in PAINT_EFFECT a transparent one, each mapped
 * from view to image coordinates at the view's 2x scale.
 */
package com.appspot.swisscodemonkeys.effects.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.LayeredImageDrawable;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.LinePaintHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Job L6. Robolectric's portable (legacy) graphics keep no pixels, so the strokes are read from
 * the draw calls on the canvas over the layer's bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectPaintViewTest {

  /**
   * One straight stroke along y: down at fromX, a single move to toX, then up, 10 ms apart, so a
   * painting stroke gives one line from fromX to toX.
   */
  private void stroke(EffectPaintView view, float fromX, float toX, float y) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
  }

  @Test
  public void paintStrokesDrawIntoTheLayerUnderTheFinger() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Bitmap paintBitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
    LayeredImageDrawable image = new LayeredImageDrawable(100, 50);
    image.addLayer(new BitmapLayer("photo", Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
    image.addLayer(new BitmapLayer("paint", paintBitmap));
    EffectPaintView view = new EffectPaintView(activity);
    activity.setContentView(view, new ViewGroup.LayoutParams(200, 100));
    // Idling lets the view take its 200 x 100 size before the image is set.
    shadowOf(getMainLooper()).idle();
    view.setImage(image, "paint");
    view.setFingerRadius(10);

    // The canvas is a private field, so it is read through reflection.
    Field canvasField = EffectPaintView.class.getDeclaredField("canvas");
    canvasField.setAccessible(true);
    Canvas canvas = (Canvas) canvasField.get(view);
    ShadowLegacyCanvas drawn = Shadow.extract(canvas);

    // MOVE pans: nothing is drawn.
    stroke(view, 100, 140, 50);
    assertEquals(0, drawn.getLinePaintHistoryCount());
    // The image snaps back into place when the finger lifts.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

    // The view shows the 100x50 image at twice its size: view x 100..140 is image x 50..70.
    view.setMode(EditMode.PAINT_COLOR);
    stroke(view, 100, 140, 50);
    assertEquals(1, drawn.getLinePaintHistoryCount());
    LinePaintHistoryEvent line = drawn.getDrawnLine(0);
    // View (100, 50) halves to image (50, 25), and view x 140 halves to image x 70.
    assertEquals(50, line.startX, 0.01);
    assertEquals(25, line.startY, 0.01);
    assertEquals(70, line.stopX, 0.01);
    assertEquals(25, line.stopY, 0.01);
    // The colour mode paints white; the width checked below is 1.5 x 10 (finger radius) / 2
    // (display scale) = 7.5.
    assertEquals(Color.WHITE, line.paint.getColor());
    // Stroke 1.5 finger radii in image pixels.
    assertEquals(7.5f, line.paint.getStrokeWidth(), 0.01);

    view.setMode(EditMode.PAINT_EFFECT);
    // View x 60..80 at y 20 maps to image x 30..40 at y 10.
    stroke(view, 60, 80, 20);
    assertEquals(2, drawn.getLinePaintHistoryCount());
    line = drawn.getDrawnLine(1);
    assertEquals(30, line.startX, 0.01);
    assertEquals(40, line.stopX, 0.01);
    assertEquals(10, line.stopY, 0.01);
    // The effect mode's line is transparent instead of white.
    assertEquals(Color.TRANSPARENT, line.paint.getColor());
  }
}
