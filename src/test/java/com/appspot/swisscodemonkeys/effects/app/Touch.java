package com.appspot.swisscodemonkeys.effects.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;

/** Test helper: a view placed in a running activity, and touches delivered to it as a user's. */
public final class Touch {
  private final View view;
  private long time;

  private Touch(View view) {
    this.view = view;
  }

  /** Shows the view at width x height in a started activity. */
  public static Touch show(Activity activity, View view, int width, int height) {
    FrameLayout frame = new FrameLayout(activity);
    frame.addView(view, new FrameLayout.LayoutParams(width, height));
    activity.setContentView(frame);
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    return new Touch(view);
  }

  public static Activity activity() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** Sends one event with the pointers at the given x, y pairs. */
  public Touch send(int action, float... xy) {
    time += 20;
    MotionEvent event = event(time, action, xy);
    view.dispatchTouchEvent(event);
    event.recycle();
    return this;
  }

  /** An event at the given time with the pointers at the given x, y pairs. */
  public static MotionEvent event(long time, int action, float... xy) {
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
      coords[i].size = 1;
    }
    return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  /** A second finger lands (pointer index 1). */
  public static int secondDown() {
    return MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
  }

  /** The second finger lifts (pointer index 1). */
  public static int secondUp() {
    return MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
  }
}
