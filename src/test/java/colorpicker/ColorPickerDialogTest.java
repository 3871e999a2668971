/*
 * Robolectric tests that drive the colour picker dialog with simulated touch drags and confirm
 * clicks, then check the old and new colour panels and the colour that gets reported. drag sends a
 * down, move and up sequence into the picker and returns the picker's colour. panelColor reads a
 * panel's colour field, and idle runs queued main looper work. The first test uses the dialog
 * directly with a listener. The second opens it through the fragment, recreates the activity
 * mid-edit, and expects the colour to arrive as a local broadcast.
 */
package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import com.appspot.swisscodemonkeys.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

  /** Drags in the saturation/value square from near its top left to its middle. */
  private static int drag(Dialog dialog) {
    ColorPickerView picker = (ColorPickerView) dialog.findViewById(ViewIds.COLOR_PICKER_ID);
    // Leaves out 40 dp of the picker's width. At width 480 and density 1, side is 440, so the
    // touches land at (2, 2), (110, 110) and (220, 220).
    float side = picker.getWidth() - 40 * picker.density;
    long t = SystemClock.uptimeMillis();
    float[][] points = {{2, 2}, {side / 4, side / 4}, {side / 2, side / 2}};
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < 3; i++) {
      // All three events share the down time t and are 10 ms apart. The trailing 0 is the meta
      // state.
      MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
      picker.dispatchTouchEvent(e);
      e.recycle();
    }
    // Read after the up event, so this is the colour at the end of the drag.
    return picker.getColor();
  }

  private static int panelColor(Dialog dialog, int id) {
    return ((ColorPickerPanelView) dialog.findViewById(id)).color;
  }

  private static void idle() {
    // Runs tasks posted to the main looper so work queued by show or a click has finished before
    // the asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void dragChangesNewColorAndConfirmReportsIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ColorPickerDialog dialog = new ColorPickerDialog(activity, Color.RED);
    final List<Integer> picked = new ArrayList<Integer>();
    dialog.listener = new ColorSelectionListener() {
      @Override
      public void onColorSelected(int color) {
        picked.add(color);
      }
    };
    dialog.show();
    // Lets work posted by show run, so the picker has a size before drag reads getWidth.
    idle();
    assertEquals(Color.RED, panelColor(dialog, ViewIds.OLD_COLOR_PANEL_ID));
    assertEquals(Color.RED, panelColor(dialog, ViewIds.NEW_COLOR_PANEL_ID));

    int dragged = drag(dialog);
    float[] hsv = new float[3];
    Color.colorToHSV(dragged, hsv);
    // The drag ends in the middle of the square, so saturation and value are each near 0.5, within
    // 0.05.
    assertEquals(0.5f, hsv[1], 0.05f);
    assertEquals(0.5f, hsv[2], 0.05f);
    assertEquals(dragged, panelColor(dialog, ViewIds.NEW_COLOR_PANEL_ID));
    // Dragging only changes the new panel. The old panel keeps the colour the dialog was opened
    // with.
    assertEquals(Color.RED, panelColor(dialog, ViewIds.OLD_COLOR_PANEL_ID));

    // Confirming calls the listener exactly once with the dragged colour and dismisses the dialog.
    dialog.findViewById(ViewIds.CONFIRM_BUTTON_ID).performClick();
    assertEquals(1, picked.size());
    assertEquals(dragged, (int) picked.get(0));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void fragmentBroadcastsPickedColorAndKeepsItAcrossRecreation() {
    ActivityController<FragmentActivity> controller =
        Robolectric.buildActivity(FragmentActivity.class).setup();
    ColorPickerDialogFragment.show(controller.get(), Color.BLUE, "Fill");
    idle();
    int dragged = drag(ShadowDialog.getLatestDialog());
    // The drag must move away from blue so that after recreation the kept colour can be told apart
    // from the initial one.
    assertNotEquals(Color.BLUE, dragged);

    // After recreation the new dialog still shows blue as the old colour and the dragged colour as
    // the new one.
    controller.recreate();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(Color.BLUE, panelColor(dialog, ViewIds.OLD_COLOR_PANEL_ID));
    assertEquals(dragged, panelColor(dialog, ViewIds.NEW_COLOR_PANEL_ID));

    final List<Intent> received = new ArrayList<Intent>();
    // Registered only now, so the receiver sees just the broadcast sent by the confirm below.
    LocalBroadcastManager.getInstance(controller.get()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(ColorPickerDialogFragment.NEW_COLOR_ACTION));
    dialog.findViewById(ViewIds.CONFIRM_BUTTON_ID).performClick();
    // LocalBroadcastManager delivers through the main looper, so the receiver runs only after this
    // idle.
    idle();
    assertEquals(1, received.size());
    assertEquals(dragged, received.get(0).getIntExtra("Color", 0));
    // The broadcast carries the colour under "Color" and the name passed to show under
    // "ColorName".
    assertEquals("Fill", received.get(0).getStringExtra("ColorName"));
    assertFalse(dialog.isShowing());
  }
}
