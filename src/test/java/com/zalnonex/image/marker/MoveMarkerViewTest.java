/*
 * Shows a MoveMarkerView 400x400 with a 200x200 bitmap, so each image pixel spans two view pixels,
 * and one OvalMarker at image (50,50). A press inside the marker selects it, moves carry it by the
 * finger's movement converted to image pixels, and the presenter's refresh is called along the
 * way. A press outside every marker selects nothing and moves nothing.
 */
package com.zalnonex.image.marker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.effects.app.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveMarkerViewTest {
  /**
   * Counts refresh calls from the presenter below.
   */
  private int refreshes;

  @Test
  public void pressAndMoveCarryTheMarkerAndTellThePresenter() {
    Activity activity = Touch.activity();
    MoveMarkerView view = new MoveMarkerView(activity);
    Touch touch = Touch.show(activity, view, 400, 400);
    // 200 x 200 image pixels shown at zoom 2.
    view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
    OvalMarker eye = new OvalMarker(50, 50, "eye", 35, 1);
    view.addMarker(eye);
    view.setMarkerPresenter(new MarkerPresenter() {
      @Override
      public void refresh() {
        refreshes++;
      }

      @Override
      public void onMarkersChanged() {
      }
    });

    // Pressed 5 px right of and 3 px below the marker's centre (100, 100 in the view).
    touch.send(MotionEvent.ACTION_DOWN, 105, 103);
    assertSame(eye, view.selectedMarker);
    // The 5,3 offset from the centre where the finger landed is kept, so the marker moves by the
    // finger's change and does not jump to the finger.
    touch.send(MotionEvent.ACTION_MOVE, 125, 113).send(MotionEvent.ACTION_MOVE, 145, 123);
    // The finger moved 40, 20 view pixels: 20, 10 image pixels at zoom 2.
    assertArrayEquals(new float[] {70, 60}, eye.getPosition(), 1e-3f);
    // The lens shows while the marker is held.
    view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

    touch.send(MotionEvent.ACTION_UP, 145, 123);
    // Release clears the selection but leaves the marker where it was dropped.
    assertNull(view.selectedMarker);
    assertArrayEquals(new float[] {70, 60}, eye.getPosition(), 1e-3f);
    // Three refresh calls in all across the press, the two moves and the release.
    assertEquals(3, refreshes);
  }

  @Test
  public void aPressBesideEveryMarkerMovesNone() {
    Activity activity = Touch.activity();
    MoveMarkerView view = new MoveMarkerView(activity);
    Touch touch = Touch.show(activity, view, 400, 400);
    view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
    OvalMarker eye = new OvalMarker(50, 50, "eye", 35, 1);
    view.addMarker(eye);

    // Outside the 35 x 22 oval box around (100, 100).
    touch.send(MotionEvent.ACTION_DOWN, 100, 115).send(MotionEvent.ACTION_MOVE, 150, 150);
    assertNull(view.selectedMarker);
    assertArrayEquals(new float[] {50, 50}, eye.getPosition(), 1e-3f);
  }
}
