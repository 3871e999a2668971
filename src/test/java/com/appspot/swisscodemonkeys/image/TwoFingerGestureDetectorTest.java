/*
 * Feeds a TwoFingerGestureDetector synthetic one- and two-finger events and records each update's
 * angle change and each gesture end through the adapter. It checks two 45-degree turns, a focus
 * point at the midpoint of the fingers, the reset that follows a lift, and a cancel that ends the
 * gesture once.
 */
package com.appspot.swisscodemonkeys.image;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.effects.app.Touch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoFingerGestureDetectorTest {
  /**
   * One entry per onGestureUpdate, in order. ends counts onGestureEnd calls.
   */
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
    return Touch.event(10, action, xy);
  }

  @Test
  public void twoFingerTurnReachesTheListenerWithItsAngle() {
    detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
    detector.onTouchEvent(event(Touch.secondDown(), 0, 0, 100, 0));
    // The second finger goes from (100,0) to (100,100), so the line from the first finger turns
    // from 0 to 45 degrees. The next move to (0,100) turns it from 45 to 90, again a delta of 45.
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 100, 100));
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));

    assertEquals(2, turns.size());
    assertEquals(45, turns.get(0), 0.01);
    assertEquals(45, turns.get(1), 0.01);
    // The focus is the midpoint of (0,0) and (0,100), which is (0,50).
    assertEquals(0, detector.focusX, 0.01);
    assertEquals(50, detector.focusY, 0.01);

    detector.onTouchEvent(event(Touch.secondUp(), 0, 0, 0, 100));
    assertEquals(1, ends);
    assertEquals(0, detector.focusX, 0.01);
    assertEquals(0, detector.focusY, 0.01);

    // A cancelled gesture ends once.
    detector.onTouchEvent(event(Touch.secondDown(), 0, 0, 100, 0));
    detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 0, 0, 100, 0));
    assertEquals(2, ends);
  }
}
