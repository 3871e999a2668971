/*
 * Supplies no-op gesture callbacks so a listener overrides only what it needs; begin returns true
 * so the detector keeps delivering updates and the end call.
 */
package com.appspot.swisscodemonkeys.image;

/**
 * Empty base implementation of TwoFingerGestureListener to simplify implementations.
 */
public class TwoFingerGestureAdapter implements TwoFingerGestureListener {
  @Override
  public boolean onGestureBegin(TwoFingerGestureDetector gestureDetector) {
    return true;
  }

  @Override
  public void onGestureUpdate(TwoFingerGestureDetector gestureDetector) {
  }

  @Override
  public void onGestureEnd() {
  }
}
