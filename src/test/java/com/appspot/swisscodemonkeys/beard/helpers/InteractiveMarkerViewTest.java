/*
 * Drags an oval marker on an InteractiveMarkerView and counts how often the changed listener
 * fires: once on the touch down, and three times by the end of two moves and the lift. The 200 x
 * 200 bitmap shown in a 400 x 400 view makes view distances twice the marker's: the finger goes
 * from (200, 200) to (240, 210), and the marker from (100, 100) to (120, 105).
 */
package com.appspot.swisscodemonkeys.beard.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.effects.app.Touch;
import com.zalnonex.image.marker.OvalMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractiveMarkerViewTest {
  /**
   * Bumped by the listener below, so it counts calls across the whole drag.
   */
  private int changes;

  @Test
  public void listenerHearsOfEachUpdateOfADraggedMarker() {
    Activity activity = Touch.activity();
    InteractiveMarkerView view = new InteractiveMarkerView(activity);
    Touch touch = Touch.show(activity, view, 400, 400);
    view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
    OvalMarker mouth = new OvalMarker(100, 100, "mouth", 60, 1);
    view.addMarker(mouth);
    view.setMarkerChangedListener(new MarkerChangedListener() {
      @Override
      public void onMarkerChanged() {
        changes++;
      }
    });

    touch.send(MotionEvent.ACTION_DOWN, 200, 200);
    assertEquals(1, changes);
    touch.send(MotionEvent.ACTION_MOVE, 220, 200).send(MotionEvent.ACTION_MOVE, 240, 210)
        .send(MotionEvent.ACTION_UP, 240, 210);
    assertEquals(3, changes);
    assertArrayEquals(new float[] {120, 105}, mouth.getPosition(), 1e-3f);
  }
}
