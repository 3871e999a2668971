package com.appspot.swisscodemonkeys.image;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoFingerGestureDetectorTest {
  private final List<Float> turns = new ArrayList<>();
  private int ends;

  private final TwoFingerGestureDetector detector = new TwoFingerGestureDetector(
      RuntimeEnvironment.getApplication(), new TwoFingerGestureAdapter() {
        @Override
        public void onGestureUpdate(TwoFingerGestureDetector gestureDetector) {
          turns.add(gestureDetector.getDeltaDegrees());
        }

        @Override
        public void onGestureEnd() {
          ends++;
        }
      });

  private static MotionEvent event(int action, float... xy) {
    int count = xy.length / 2;
    PointerProperties[] properties = new PointerProperties[count];
    PointerCoords[] coords = new PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new PointerProperties();
      properties[i].id = i;
      coords[i] = new PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1;
    }
    return MotionEvent.obtain(0, 10, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void twoFingerTurnReachesTheListenerWithItsAngle() {
    detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN
        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 100, 100));
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));

    assertEquals(2, turns.size());
    assertEquals(45, turns.get(0), 0.01);
    assertEquals(45, turns.get(1), 0.01);
    assertEquals(0, detector.focusX, 0.01);
    assertEquals(50, detector.focusY, 0.01);

    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP
        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 100));
    assertEquals(1, ends);
    assertEquals(0, detector.focusX, 0.01);
    assertEquals(0, detector.focusY, 0.01);
  }
}
