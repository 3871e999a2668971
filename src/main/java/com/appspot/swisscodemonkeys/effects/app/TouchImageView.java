/*
 * On each touch event, averages all pointer positions into currentPoint and maps that point
 * through the inverse image matrix into mappedPoint. When an EffectCallback is set, a
 * single-finger gesture is reported to it from ACTION_DOWN through ACTION_UP, and a second finger
 * cancels the gesture. Pinches go to a ScaleGestureDetector, the view pans by the centroid's
 * movement, and lifting the last finger refits the matrix with animation.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A view with touch abilities: Panning and pinch-to-zoom. It can also
 * have a single finger touch handler that users can use to draw.
 */
public class TouchImageView extends MatrixImageView {
  public final float[] currentPoint = { 0, 0 };
  /**
   * The image coordinates of the same point, which the touch handler reads after each update.
   */
  public final float[] mappedPoint = { 0, 0 };
  private final float[] previousPoint = { 0, 0 };
  private final float[] previousMappedPoint = { 0, 0 };

  private ScaleGestureDetector scaleDetector;
  private boolean singleTouchActive;
  /**
   * The pointer count of the previous event. Panning is skipped when it differs, because the
   * centroid jumps from (200,100) to (100,100) when the finger at (300,100) lifts.
   */
  private int pointerCount;

  private EffectCallback touchHandler;

  // Quick and stylus scaling only work while there is no single touch handler.
  private void updateScaleDetector() {
    if (scaleDetector != null) {
      // setQuickScaleEnabled exists from API 19 and setStylusScaleEnabled from API 23.
      if (Build.VERSION.SDK_INT >= 19) {
        scaleDetector.setQuickScaleEnabled(touchHandler == null);
      }
      if (Build.VERSION.SDK_INT >= 23) {
        scaleDetector.setStylusScaleEnabled(touchHandler == null);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);

    float x = 0, y = 0;
    for (int i = 0; i < event.getPointerCount(); i++) {
      x += event.getX(i);
      y += event.getY(i);
    }
    x /= event.getPointerCount();
    y /= event.getPointerCount();

    previousPoint[0] = currentPoint[0];
    previousPoint[1] = currentPoint[1];
    previousMappedPoint[0] = mappedPoint[0];
    previousMappedPoint[1] = mappedPoint[1];
    currentPoint[0] = x;
    currentPoint[1] = y;
    mappedPoint[0] = x;
    mappedPoint[1] = y;
    getInverseImageMatrix().mapPoints(mappedPoint);

    if (touchHandler != null) {
      if (!singleTouchActive) {
        // check if the single touch action should start
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && event.getPointerCount() == 1) {
          singleTouchActive = true;
          touchHandler.onTouchStart();
          // The down position is reported as the first move, so the handler receives it.
          touchHandler.onTouchMove();
        }
      } else {
        // check if the single touch action should end
        if (event.getPointerCount() > 1) {
          // The handler stays inactive until the next single-finger ACTION_DOWN.
          singleTouchActive = false;
          // a second finger cancels the single touch action
          touchHandler.onTouchEnd(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          singleTouchActive = false;
          touchHandler.onTouchEnd(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
          touchHandler.onTouchMove();
        }
      }
    }

    if (scaleDetector != null) {
      // process the scaling
      scaleDetector.onTouchEvent(event);

      // translate
      if (((touchHandler == null && !scaleDetector.isInProgress()) || event.getPointerCount() > 1)
          && (event.getPointerCount() == pointerCount)
          && (event.getAction() == MotionEvent.ACTION_MOVE)) {
        // With no handler, one finger pans while no scale is in progress; with a handler, only two
        // or more fingers pan.
        translateBy(currentPoint[0] - previousPoint[0], currentPoint[1] - previousPoint[1]);
      }
    }

    if (event.getAction() == MotionEvent.ACTION_UP) {
      // With resetScale false, a zoom that is in range is kept, and only the scale and borders are
      // clamped, with animation.
      super.fitMatrix(false, true);
    }

    pointerCount = event.getPointerCount();
    return true;
  }

  public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setAllowMoving(true);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TouchImageView(Context context) {
    this(context, null, 0);
  }

  public void setAllowMoving(boolean allowMoving) {
    if (allowMoving) {
      scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
      updateScaleDetector();
    } else {
      // A null detector also stops panning, because the translate step sits inside the detector
      // check.
      scaleDetector = null;
    }
  }

  public void setSingleTouchHandler(EffectCallback touchHandler) {
    this.touchHandler = touchHandler;
    updateScaleDetector();
  }
}
