/*
 * Checks that TextOverlayView passes single-finger moves to its TouchHandler and stops doing so
 * once a two-finger pinch is taken over. The Touch helper shows the view at 400 by 400 and replays
 * events on it, and the handler counts onMove calls in a field.
 */
package com.zalnonex.image.textoverlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.effects.app.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextOverlayViewTest {
  private int moves;

  @Test
  public void movesReachTheHandlerExceptDuringAPinch() {
    Activity activity = Touch.activity();
    TextOverlayView view = new TextOverlayView(activity);
    Touch touch = Touch.show(activity, view, 400, 400);
    // The touch at (150, 150) lies inside these image bounds.
    view.setImage(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
        new RectF(100, 100, 300, 200));
    view.setViewHandler(new TouchHandler() {
      @Override
      public boolean onMove() {
        moves++;
        return true;
      }
    });

    touch.send(MotionEvent.ACTION_DOWN, 150, 150).send(MotionEvent.ACTION_MOVE, 160, 150)
        .send(MotionEvent.ACTION_MOVE, 170, 150);
    // Each move after the down reaches the handler, and touchPoint follows the latest x.
    assertEquals(2, moves);
    assertEquals(170, view.touchPoint[0], 1e-3);

    touch.send(Touch.secondDown(), 170, 150, 370, 150);
    for (int step = 1; step <= 5; step++) {
      // The first finger walks left 20 px a step while the second stays put, widening the gap from
      // 200 to 300.
      touch.send(MotionEvent.ACTION_MOVE, 170 - 20 * step, 150, 370, 150);
    }
    touch.send(Touch.secondUp(), 70, 150, 370, 150).send(MotionEvent.ACTION_UP, 70, 150);
    // Once the detector takes the pinch, its moves no longer reach the handler.
    assertEquals(3, moves);
  }
}
