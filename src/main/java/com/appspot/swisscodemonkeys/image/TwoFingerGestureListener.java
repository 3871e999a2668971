/*
 * Detector callbacks; the value onGestureBegin returns decides whether updates and the end call
 * follow.
 */
package com.appspot.swisscodemonkeys.image;

public interface TwoFingerGestureListener {
  public boolean onGestureBegin(TwoFingerGestureDetector gestureDetector);
  public void onGestureUpdate(TwoFingerGestureDetector gestureDetector);
  public void onGestureEnd();
}
