/*
 * Dialog fragment that offers five fixed system typefaces by name and reports the choice through a
 * local broadcast. Ids 0 to 4 index both FONT_NAMES and getTypeface, so a list position is also a
 * typeface id. broadcastTypeface sends ACTION_NEW_TYPEFACE with that id in the "TypefaceId" extra.
 */
package com.zalnonex.image.textoverlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.appspot.swisscodemonkeys.icons.AppStringIds;

public class TypefaceDialog extends DialogFragment {
	public static final String TAG = TypefaceDialog.class.getName();
	public static final String ACTION_NEW_TYPEFACE = TAG + ".ACTION_NEW_TYPEFACE";

	/**
	 * Searches ids 1 to 4 only, so plain sans-serif, or a face that matches none of them, yields
	 * 0.
	 */
	public static int getTypefaceId(final Typeface tf) {
		for (int i = 1; i <= NUM_FONTS; i++) {
			if (getTypeface(i).equals(tf)) {
				return i;
			}
		}
		return 0;
	}

	public static Typeface getTypeface(final int id) {
		Typeface tf;
		switch (id) {
		// Any id outside 1..4, including 0 and negative values, gives plain sans-serif.
		default:
			tf = Typeface.SANS_SERIF;
			break;
		case 1:
			tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
			break;
		case 2:
			tf = Typeface.SERIF;
			break;
		case 3:
			tf = Typeface.create(Typeface.SERIF, Typeface.BOLD);
			break;
		case 4:
			tf = Typeface.MONOSPACE;
			break;
		}
		return tf;
	}

	final void broadcastTypeface(final int typefaceId) {
		final Intent intent = new Intent(ACTION_NEW_TYPEFACE);
		intent.putExtra("TypefaceId", typefaceId);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AppStringIds.chooseTitle);
		builder.setItems(FONT_NAMES, new TypefaceClickListener(this));
		final Dialog d = builder.create();
		d.setCanceledOnTouchOutside(false);
		return d;
	}

	public static void showTypefaceDialog(final FragmentActivity activity) {
		final DialogFragment pickerDialog = new TypefaceDialog();
		pickerDialog.show(activity.getSupportFragmentManager(), TAG);
	}

	private static final int NUM_FONTS = 4;
	/**
	 * Holds NUM_FONTS + 1 entries, one per id, because id 0 is also a font.
	 */
	private static final CharSequence[] FONT_NAMES = new CharSequence[NUM_FONTS + 1];
	static {
		FONT_NAMES[0] = "Sans-serif";
		FONT_NAMES[1] = "Sans-serif bold";
		FONT_NAMES[2] = "Serif";
		FONT_NAMES[3] = "Serif bold";
		FONT_NAMES[4] = "Monospace";
	}
}
