/*
 * Passes the index of the tapped dialog item to the owning TypefaceDialog so it can broadcast the
 * chosen typeface.
 */
package com.zalnonex.image.textoverlay;

import android.content.DialogInterface;

final class TypefaceClickListener implements DialogInterface.OnClickListener {
	final TypefaceDialog dialog;

	TypefaceClickListener(TypefaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this.dialog is needed because the parameter named dialog is the Android DialogInterface,
		// not the TypefaceDialog.
		this.dialog.broadcastTypeface(which);
	}
}
