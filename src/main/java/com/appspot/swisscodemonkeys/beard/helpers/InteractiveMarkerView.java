/*
 * Adds two-finger scaling and rotation of markers to MoveMarkerView. Each touch event goes to the
 * base view first, then to a ScaleGestureDetector and a TwoFingerGestureDetector. Their listeners
 * find the BeardMarker under the gesture focus through markerAt, change it and call updateMarkers,
 * which also tells the optional MarkerChangedListener.
 */
package com.appspot.swisscodemonkeys.beard.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.appspot.swisscodemonkeys.image.TwoFingerGestureDetector;
import com.zalnonex.image.marker.MarkerItem;
import com.zalnonex.image.marker.MoveMarkerView;

/**
 * A MoveMarkerView that lets the user scale and rotate markers with two-finger gestures.
 */
public class InteractiveMarkerView extends MoveMarkerView {
  private final ScaleGestureDetector scaleDetector;
  private final TwoFingerGestureDetector rotationDetector;
  private MarkerChangedListener markerListener;

  public InteractiveMarkerView(Context context) {
    this(context, null);
  }

  public InteractiveMarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setAllowMoving(false);
    this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
    this.rotationDetector = new TwoFingerGestureDetector(context, new RotateGestureListener(this));
  }

  // Lets the gesture listeners of this package look up the marker at a position.
  MarkerItem markerAt(float x, float y) {
    return findMarkerAt(x, y, null);
  }

  @Override
  protected final void updateMarkers() {
    super.updateMarkers();
    // With no listener set, marker updates are not reported to anyone.
    if (markerListener != null) {
      markerListener.onMarkerChanged();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // The base view's result is returned unchanged, while both detectors still see every event.
    boolean result = super.onTouchEvent(ev);
    scaleDetector.onTouchEvent(ev);
    rotationDetector.onTouchEvent(ev);
    return result;
  }

  public void setMarkerChangedListener(MarkerChangedListener m) {
    this.markerListener = m;
  }
}
