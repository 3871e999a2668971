package com.appspot.swisscodemonkeys.beard.helpers;

import android.view.ScaleGestureDetector;

import com.appspot.swisscodemonkeys.beard.BeardMarker;
import com.zalnonex.image.marker.MarkerItem;

/**
 * Detects two finger gestures to scale BeardMarkers.
 */
final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final InteractiveMarkerView owner;
  private BeardMarker marker = null;

  ScaleGestureListener(InteractiveMarkerView owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector) {
    if (marker == null) {
      // We didn't scale a marker, so we are done.
      return false;
    }

    // This clamp applies to each onScale event, so a detected factor of 8 is treated as 5.
    final float detectedFactor = detector.getScaleFactor();
    // Does not scale more than 5x per gesture.
    final float factor = Math.max(0.1f, Math.min(detectedFactor, 5f));
    final float previousScale = marker.scale;
    // The total is then clamped to [0.1, 25]: at scale 20, a factor of 2 gives 40, which is kept
    // at 25.
    float newScale = previousScale * factor;
    // Does not scale marker smaller than 0.1 and not more than 25 altogether.
    newScale = Math.max(0.1f, Math.min(newScale, 25f));

    marker.setScale(newScale);
    owner.updateMarkers();
    return true;
  }

  @Override
  public final boolean onScaleBegin(ScaleGestureDetector detector) {
    // Clear any marker from an earlier gesture; returning true lets the gesture go on even when no
    // marker is hit.
    marker = null;
    // Check if user is putting two fingers on the marker.
    MarkerItem item = owner.markerAt(detector.getFocusX(), detector.getFocusY());
    if (item instanceof BeardMarker) {
      marker = (BeardMarker) item;
    }
    return true;
  }

  @Override
  public final void onScaleEnd(ScaleGestureDetector detector) {
    marker = null;
  }

}
