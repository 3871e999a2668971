/*
 * Shows ConfirmExitDialog twice in one FragmentActivity and presses a button each time: the
 * negative button leaves the activity running, and the positive one finishes it.
 */
package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmExitDialogTest {
  private static AlertDialog showIn(FragmentActivity activity) {
    new ConfirmExitDialog().show(activity.getSupportFragmentManager(), "exit");
    // The fragment transaction is queued on the main looper; idling runs it so the dialog exists
    // before it is fetched as the latest one, which on the second call is the new dialog.
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void confirmFinishesTheActivityCancelKeepsIt() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    showIn(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());

    showIn(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }
}
