package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
  private TouchImageView view;
  private Touch touch;
  private final float[] values = new float[9];

  @Before
  public void showImage() {
    android.app.Activity activity = Touch.activity();
    view = new TouchImageView(activity);
    touch = Touch.show(activity, view, 400, 400);
    // 200 x 200 image pixels in a 400 x 400 view: fitted at zoom 2, zoom range [2, 16].
    view.setDrawable(new BitmapDrawable(activity.getResources(),
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
  }

  private float value(int index) {
    view.matrix.getValues(values);
    return values[index];
  }

  private void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void pinchZoomsOneFingerPansAndLiftSnapsBackIntoRange() {
    assertEquals(2, value(Matrix.MSCALE_X), 1e-4);

    // Pinch: the span grows from 200 to 300 around (200, 200).
    touch.send(MotionEvent.ACTION_DOWN, 100, 200)
        .send(Touch.secondDown(), 100, 200, 300, 200);
    for (int step = 1; step <= 5; step++) {
      touch.send(MotionEvent.ACTION_MOVE, 100 - 10 * step, 200, 300 + 10 * step, 200);
    }
    touch.send(Touch.secondUp(), 50, 200, 350, 200).send(MotionEvent.ACTION_UP, 50, 200);
    settle();
    // Zoomed in (the detector starts after its span slop) around the image's centre.
    float zoom = value(Matrix.MSCALE_X);
    assertEquals(2.75, zoom, 0.3);
    assertEquals(200 - 100 * zoom, value(Matrix.MTRANS_X), 1e-2);
    assertEquals(200 - 100 * zoom, value(Matrix.MTRANS_Y), 1e-2);
    float top = value(Matrix.MTRANS_Y);

    // One finger drags 300 px to the right, past the left edge while the finger is down.
    touch.send(MotionEvent.ACTION_DOWN, 50, 100);
    for (int step = 1; step <= 3; step++) {
      touch.send(MotionEvent.ACTION_MOVE, 50 + 100 * step, 100);
    }
    assertEquals(500 - 100 * zoom, value(Matrix.MTRANS_X), 1e-2);
    assertEquals(top, value(Matrix.MTRANS_Y), 1e-2);

    // Lifting animates the image back so that its left edge meets the view's.
    touch.send(MotionEvent.ACTION_UP, 350, 100);
    settle();
    assertEquals(0, value(Matrix.MTRANS_X), 1e-4);
    assertEquals(top, value(Matrix.MTRANS_Y), 1e-4);
    assertEquals(zoom, value(Matrix.MSCALE_X), 1e-4);
  }

  @Test
  public void zoomOutsideTheRangeSnapsToItsLimit() {
    view.matrix.setScale(40, 40);
    view.invalidateMatrix();
    touch.send(MotionEvent.ACTION_DOWN, 200, 200).send(MotionEvent.ACTION_UP, 200, 200);
    settle();
    assertEquals(16, value(Matrix.MSCALE_X), 1e-4);

    view.matrix.setScale(0.5f, 0.5f);
    view.invalidateMatrix();
    touch.send(MotionEvent.ACTION_DOWN, 200, 200).send(MotionEvent.ACTION_UP, 200, 200);
    settle();
    // Back at the fitted zoom, centred.
    assertEquals(2, value(Matrix.MSCALE_X), 1e-4);
    assertEquals(0, value(Matrix.MTRANS_X), 1e-4);
  }
}
