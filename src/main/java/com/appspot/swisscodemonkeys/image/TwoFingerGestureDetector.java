package com.appspot.swisscodemonkeys.image;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Recognizes a two-finger rotation gesture from touch events.
 * 
 * All computation is done with radians. To convert to degrees, use {@link #getDeltaDegrees}.
 * 
 * All coordinates are raw (unscaled) pixels. To convert to resolution-independent dp,
 * divide by the display density.
 */
public final class TwoFingerGestureDetector {
  private final TwoFingerGestureListener listener;
  private final Context appContext;

  public float focusX;
  public float focusY;
  private long startTime;
  private float startAngle;
  private float angle;
  private float previousAngle;
  private float deltaAngle;
  private float pressure;
  private float previousPressure;
  private boolean inGesture;
  private boolean active;

  public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener) {
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  /**
   * Angle of the line from the first point to the second, in radians in -pi..pi; for example (0,0)
   * to (1,1) gives pi/4.
   */
  private static float angleBetween(float x1, float y1, float x2, float y2) {
    return (float)Math.atan2(y2 - y1, x2 - x1);
  }

  /**
   * Ends the gesture and notifies the listener if the gesture was active.
   */
  private void finishGesture() {
    inGesture = false;
    if (active) {
      active = false;
      listener.onGestureEnd();
    }
  }

  /**
   * Reads pointers 0 and 1, so the event must carry at least two; otherwise getX throws
   * IllegalArgumentException, which onTouchEvent turns into false.
   */
  private void trackPointers(MotionEvent event) {
    float x0 = event.getX(0);
    float y0 = event.getY(0);
    float x1 = event.getX(1);
    float y1 = event.getY(1);
    previousAngle = angle;
    angle = angleBetween(x0, y0, x1, y1);
    // The difference is not wrapped, so a turn across the ±pi line shows up as a delta near ±2*pi.
    deltaAngle = angle - previousAngle;
    focusX = (x0 + x1) / 2;
    focusY = (y0 + y1) / 2;
  }

  /**
   * Returns the last change of the angle between the two fingers, in degrees.
   */
  public float getDeltaDegrees() {
    return (float)Math.toDegrees(deltaAngle);
  }

  /**
   * Returns false only when the event lacks the pointer data read here; every other event is
   * reported as consumed, handled or not.
   */
  public boolean onTouchEvent(MotionEvent event) {
    try {
      int action = event.getAction();
      if (!inGesture) {
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_DOWN: {
          startAngle = angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
          pressure = event.getPressure(0) + event.getPressure(1);
          startTime = event.getEventTime();
          trackPointers(event);
          inGesture = true;
          // If the listener declines, moves are ignored until the gesture ends and finishGesture
          // sends no onGestureEnd.
          active = listener.onGestureBegin(this);
          break;
        }
        }
      } else {
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE: {
          if (active) {
            previousPressure = pressure;
            float current = event.getPressure(0) + event.getPressure(1);
            pressure = current;
            // An update is applied only when the summed pressure is more than about two thirds of
            // the previous event's.
            if (current / previousPressure > 0.67f) {
              trackPointers(event);
              listener.onGestureUpdate(this);
            }
          }
          break;
        }
        case MotionEvent.ACTION_POINTER_UP:
          finishGesture();

          // The focus moves to the finger that is still down.
          int index = ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0 ? 1 : 0;
          focusX = event.getX(index);
          focusY = event.getY(index);
          break;
        case MotionEvent.ACTION_CANCEL:
          finishGesture();
          break;
        }
      }
    } catch (IllegalArgumentException e) {
      return false;
    }
    return true;
  }
}
