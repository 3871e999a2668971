package com.appspot.swisscodemonkeys.warp.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.effects.app.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CroppableMoveMarkerViewTest {
  private final Activity activity = Touch.activity();
  private final CroppableMoveMarkerView view = new CroppableMoveMarkerView(activity);
  private final Touch touch = Touch.show(activity, view, 400, 400);

  private void showCrop(float left, float top, float right, float bottom) {
    view.setCropLeft(left);
    view.setCropTop(top);
    view.setCropRight(right);
    view.setCropBottom(bottom);
    view.setCropEnabled(true);
    // 200 x 200 image pixels, shown at zoom 2 unless zoomed to the crop.
    view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
  }

  @Test
  public void dragNearAnEdgeMovesThatEdgeKeepingTheMinimumSize() {
    showCrop(20, 20, 180, 180);
    view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

    // The left edge is at x 40 in the view; pressed 5 px inside it, half way down.
    touch.send(MotionEvent.ACTION_DOWN, 45, 200).send(MotionEvent.ACTION_MOVE, 105, 200);
    assertEquals(50, view.cropLeft, 1e-3);
    // Dragged past the right edge: the left one stops the minimum size before it.
    touch.send(MotionEvent.ACTION_MOVE, 400, 200);
    assertEquals(170, view.cropLeft, 1e-3);
    assertEquals(180, view.cropRight, 1e-3);
    assertEquals(20, view.cropTop, 1e-3);
    touch.send(MotionEvent.ACTION_UP, 400, 200);

    // A corner (top left, now at 340, 40 in the view) takes both of its edges.
    touch.send(MotionEvent.ACTION_DOWN, 335, 45).send(MotionEvent.ACTION_MOVE, 295, 65)
        .send(MotionEvent.ACTION_UP, 295, 65);
    assertEquals(150, view.cropLeft, 1e-3);
    assertEquals(30, view.cropTop, 1e-3);
    // A press away from the edges moves none.
    touch.send(MotionEvent.ACTION_DOWN, 200, 200).send(MotionEvent.ACTION_MOVE, 250, 250);
    assertEquals(150, view.cropLeft, 1e-3);
    assertEquals(30, view.cropTop, 1e-3);
    assertEquals(180, view.cropRight, 1e-3);
    assertEquals(180, view.cropBottom, 1e-3);
  }

  @Test
  public void zoomToCropFitsTheCropIntoTheView() {
    view.setZoomToCrop(true);
    // 100 x 50 crop in a 400 x 400 view less 8 px on each side: zoom 3.84, centred vertically.
    showCrop(50, 50, 150, 100);
    float[] values = new float[9];
    view.matrix.getValues(values);
    assertEquals(3.84, values[Matrix.MSCALE_X], 1e-4);
    assertEquals(8 - 50 * 3.84, values[Matrix.MTRANS_X], 1e-3);
    assertEquals(8 - 50 * 3.84 + (384 - 50 * 3.84) / 2, values[Matrix.MTRANS_Y], 1e-3);
  }
}
