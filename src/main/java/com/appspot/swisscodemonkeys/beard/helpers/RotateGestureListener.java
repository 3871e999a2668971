/*
 * Rotates the BeardMarker under the focus point of a two-finger gesture. The marker is chosen when
 * the gesture begins. Each update adds the detector's angle change to its rotation and refreshes
 * the owner view, and the end of the gesture forgets the marker.
 */
package com.appspot.swisscodemonkeys.beard.helpers;

import com.appspot.swisscodemonkeys.beard.BeardMarker;
import com.appspot.swisscodemonkeys.image.TwoFingerGestureAdapter;
import com.appspot.swisscodemonkeys.image.TwoFingerGestureDetector;
import com.zalnonex.image.marker.MarkerItem;

/**
 * Detects two finger gestures to rotate the BeardMarker.
 */
final class RotateGestureListener extends TwoFingerGestureAdapter {
  final InteractiveMarkerView owner;
  private BeardMarker marker = null;

  RotateGestureListener(InteractiveMarkerView owner) {
    this.owner = owner;
  }

  @Override
  public final void onGestureEnd() {
    marker = null;
  }

  @Override
  public final boolean onGestureBegin(TwoFingerGestureDetector detector) {
    // Cleared first so that a gesture starting off any marker doesn't keep rotating the previous
    // one.
    marker = null;
    MarkerItem item = owner.markerAt(detector.focusX, detector.focusY);
    if (item instanceof BeardMarker) {
      marker = (BeardMarker) item;
    }
    return true;
  }

  @Override
  public final void onGestureUpdate(TwoFingerGestureDetector detector) {
    if (marker == null) {
      return;
    }
    float previousRotation = marker.rotation;

    float newRotation = previousRotation + detector.getDeltaDegrees();
    // Java's remainder keeps the sign, so the angle stays between -360 and 360: 350 + 20 gives 10,
    // and -355 - 10 gives -5.
    newRotation %= 360;
    marker.setRotation(newRotation);
    owner.updateMarkers();
  }
}
