/*
 * Drives TextLayerEditFragment inside a Robolectric activity over a 400x300 LayeredImageDrawable
 * placed on the ImageLayerDispatcher singleton. Typing creates text layers, the colour and
 * typeface dialogs restyle them, drags move them, taps select them, reset removes one and the
 * delete handle removes another. The helpers do three jobs. idle runs the main-looper work that
 * clicks and dialogs post. touch converts image coordinates into view coordinates through the
 * view's matrix. frame draws the view offscreen so the layers' bounds are placed before a touch
 * hits them.
 */
package com.zalnonex.image.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.EditText;

import colorpicker.ColorPickerView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.res.ViewIds;
import com.zalnonex.image.textoverlay.TextOverlayModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextLayerEditFragmentTest {

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Drags in the colour picker's square to its middle and confirms; returns the colour. */
  public static int pickColor(Dialog dialog) {
    ColorPickerView picker = (ColorPickerView) dialog.findViewById(ViewIds.COLOR_PICKER_ID);
    // The three events land at side/4, side/3 and side/2; for a side of 240 that is 60, 80 and
    // 120, ending at the middle of the square.
    float side = picker.getWidth() - 40 * picker.density;
    long t = SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < 3; i++) {
      // Event times are 10 ms apart, all from the same down time.
      MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], side / (4 - i), side / (4 - i), 0);
      picker.dispatchTouchEvent(e);
      e.recycle();
    }
    int color = picker.getColor();
    dialog.findViewById(ViewIds.CONFIRM_BUTTON_ID).performClick();
    // The confirm click posts work, so the looper is idled before the colour is checked.
    idle();
    return color;
  }

  /** A one-finger touch at a point of the image. */
  private static void touch(LayerImageView view, int action, float x, float y) {
    float[] p = {x, y};
    // Changes p in place from image coordinates to view coordinates.
    view.matrix.mapPoints(p);
    long t = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
    view.dispatchTouchEvent(e);
    e.recycle();
  }

  /** Draws the view as the screen does, which places the layers' bounds. */
  private static void frame(LayerImageView view) {
    view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void typingAddsLayersThatTapsSelectDialogsRestyleAndResetRemoves() {
    LayeredImageDrawable image = new LayeredImageDrawable(400, 300);
    // Installed before the fragment is added; the layers the fragment creates then appear in this
    // image.
    ImageLayerDispatcher.getInstance().image = image;
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    TextLayerEditFragment fragment = new TextLayerEditFragment();
    // commitNow adds the fragment synchronously, so its views can be found right away.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    idle();
    EditText input = (EditText) activity.findViewById(R.id.text_input);
    LayerImageView view = (LayerImageView) activity.findViewById(R.id.layer_image_view);

    input.setText("Hello");
    TextLayer hello = (TextLayer) image.layers.get(0);
    // The first layer starts at the image centre, (200,150), and its bitmap is as wide as the
    // image.
    assertEquals(200, hello.getX(), 0);
    assertEquals(150, hello.getY(), 0);
    assertEquals("Hello", hello.textState.text);
    assertEquals(400, hello.textState.bitmap.getWidth());
    assertEquals(hello.textController.cache.measureText("Hello"), hello.textController.bounds.width(), 0);
    assertTrue(hello.textController.bounds.width() > 0);

    // Legacy fonts have no height; this paint gives the lines one, so taps can hit the text.
    hello.textController.cache = new TextOverlayModelTest.PaintLog();
    // The fill button opens a picker dialog, and the picked colour reaches both the layer's state
    // and its paint.
    activity.findViewById(R.id.fill_color_button).performClick();
    idle();
    int fill = pickColor(ShadowDialog.getLatestDialog());
    assertEquals(fill, hello.textState.getTextColor());
    assertEquals(fill, hello.textController.cache.getColor());

    // Drag it up, then start a second layer at the centre.
    frame(view);
    // Dragging from y 150 to y 60 moves the layer 90 image pixels up.
    touch(view, MotionEvent.ACTION_DOWN, 200, 150);
    touch(view, MotionEvent.ACTION_MOVE, 200, 60);
    touch(view, MotionEvent.ACTION_UP, 200, 60);
    assertEquals(60, hello.getY(), 1);
    // After the centre button, typing starts a new layer at the centre instead of editing the
    // first one.
    activity.findViewById(R.id.center_button).performClick();
    input.setText("Bye");
    TextLayer bye = (TextLayer) image.layers.get(1);
    assertEquals(150, bye.getY(), 0);
    activity.findViewById(R.id.border_color_button).performClick();
    idle();
    int border = pickColor(ShadowDialog.getLatestDialog());
    assertEquals(border, bye.textState.getBorderColor());

    activity.findViewById(R.id.typeface_button).performClick();
    idle();
    // The third item of the typeface list gives SERIF.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
    idle();
    assertSame(Typeface.SERIF, bye.textState.getTypeface());

    frame(view);
    touch(view, MotionEvent.ACTION_DOWN, 200, 60);
    touch(view, MotionEvent.ACTION_UP, 200, 60);
    // Tapping the first layer selects it and loads its settings into the fragment: its text, its
    // fill colour, black for the border it never got, and typeface 0.
    assertSame(hello, fragment.selectedTextLayer);
    assertEquals("Hello", input.getText().toString());
    assertEquals(fill, fragment.textColor);
    assertEquals(Color.BLACK, fragment.borderColor);
    assertEquals(0, fragment.typefaceId);

    // Reset removes the selected layer, so the second layer moves to index 0.
    activity.findViewById(R.id.reset_button).performClick();
    assertEquals(1, image.layers.size());
    assertSame(bye, image.layers.get(0));

    // The delete handle sits on the selected layer's top-left corner while its frame shows; two
    // seconds after the last edit both are gone and a tap there keeps the layer.
    bye.textController.cache = new TextOverlayModelTest.PaintLog();
    bye.textController.update(false);
    frame(view);
    touch(view, MotionEvent.ACTION_DOWN, 200, 150);
    touch(view, MotionEvent.ACTION_UP, 200, 150);
    frame(view);
    // One pixel inside the layer's top-left corner, where the delete handle sits.
    float left = bye.getBounds().left + 1;
    float top = bye.getBounds().top + 1;
    // Pushing the last edit back two seconds hides the frame and the handle, so this tap does not
    // delete.
    view.lastEditTime -= 2000;
    touch(view, MotionEvent.ACTION_DOWN, left, top);
    touch(view, MotionEvent.ACTION_UP, left, top);
    assertEquals(1, image.layers.size());
    frame(view);
    // After the earlier tap and a new draw, the handle shows again, and the same tap now deletes
    // the layer.
    touch(view, MotionEvent.ACTION_DOWN, left, top);
    touch(view, MotionEvent.ACTION_UP, left, top);
    assertEquals(0, image.layers.size());
  }
}
