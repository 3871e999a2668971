/*
 * Dialog fragment whose alert offers exit, handled by ExitClickListener given this fragment, or
 * cancel.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.appspot.swisscodemonkeys.R;

/**
 * Asks before leaving; its button finishes the hosting activity.
 */
public class ConfirmExitDialog extends DialogFragment {
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A null listener on the cancel button means pressing it only dismisses the dialog, with
    // nothing else done.
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.confirm_exit)
        .setPositiveButton(R.string.exit, new ExitClickListener(this))
        .setNegativeButton(android.R.string.cancel, null)
        .create();
  }
}
