/*
 * A dialog button listener that finishes the activity hosting the given ConfirmExitDialog,
 * whichever button was clicked.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final ConfirmExitDialog dialog;

    ExitClickListener(ConfirmExitDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
      dialog.getActivity().finish();
    }
  }
