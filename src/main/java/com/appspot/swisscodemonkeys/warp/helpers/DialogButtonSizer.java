/*
 * Works as a dialog's OnShowListener: once the buttons are laid out, it checks whether the
 * negative and positive buttons (plus a neutral one when hasNeutral) are wider than the button
 * bar's inner width. If so, each button is set to an equal share of that width, and the listener
 * then unregisters itself.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

/** Make the buttons equally sized to take up half of their parents width,
 * scaling down if needed. */
public final class DialogButtonSizer implements DialogInterface.OnShowListener {
  final boolean hasNeutral = false;
  final AlertDialog dialog;

  public DialogButtonSizer(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // hasNeutral is a final false, so numButtons is 2 and each button gets half the width.
    final int numButtons = hasNeutral ? 3 : 2;
    Button negative = dialog.getButton(
        DialogInterface.BUTTON_NEGATIVE);
    Button positive = dialog.getButton(
        DialogInterface.BUTTON_POSITIVE);
    int neutralWidth = 0;
    if (hasNeutral) {
      Button neutral = dialog.getButton(
          DialogInterface.BUTTON_NEUTRAL);
      neutralWidth = neutral.getWidth();
    }
    // The cast throws ClassCastException if the button bar is not a LinearLayout.
    LinearLayout parent =
        (LinearLayout)positive.getParent();

    // Example: a 600px bar with 16px padding per side gives 568, and buttons of 300 and 320 sum to
    // 620, so each becomes 284.
    int fullwidth = parent.getWidth()
        - parent.getPaddingRight()
        - parent.getPaddingLeft();

    if (negative.getWidth()
        + positive.getWidth()
        + neutralWidth > fullwidth) {
      int width = fullwidth / numButtons;
      negative.setWidth(width);
      positive.setWidth(width);
      if (hasNeutral) {
        dialog.getButton(
            DialogInterface.BUTTON_NEUTRAL)
            .setWidth(width);
      }
    }
    // Clearing the listener means later shows of the same dialog skip the resizing.
    dialog.setOnShowListener(null);
  }
}
