/*
 * Wraps ColorPickerDialog in a support DialogFragment so the picked color survives recreation and
 * reaches other code by local broadcast. show() stores the initial color and a name chosen by the
 * caller in the arguments. onCreateDialog rebuilds the dialog from those arguments plus any saved
 * current color. onColorSelected broadcasts the result tagged with that name.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

public class ColorPickerDialogFragment extends DialogFragment implements ColorSelectionListener {

    public static final String TAG = ColorPickerDialogFragment.class.getName();
    /**
     * Receivers register for this action. The ColorName extra tells them which color the result
     * belongs to.
     */
    public static final String NEW_COLOR_ACTION = TAG + ".ACTION_NEW_COLOR";

	private ColorPickerDialog dialog;

    public static void show(FragmentActivity activity, int initialColor,
            String colorName) {
        Bundle args = new Bundle();
        args.putInt("InitialColor", initialColor);
        args.putString("ColorName", colorName);
        ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

	@Override
	public final void onColorSelected(int color) {
		Intent intent = new Intent(NEW_COLOR_ACTION);
		intent.putExtra("Color", color);
        intent.putExtra("ColorName", getArguments().getString("ColorName"));
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int initial = getArguments().getInt("InitialColor");
		int current;
		// On a fresh start the picker shows the initial color. After recreation it resumes at the
		// color that onSaveInstanceState saved.
		if (savedInstanceState == null) {
			current = initial;
		} else {
			current = savedInstanceState.getInt("CurrentColor");
		}
		dialog = new ColorPickerDialog(getActivity(), initial, current);
		dialog.listener = this;
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Relies on onCreateDialog having set dialog. The color is rebuilt from the picker's alpha
		// and HSV fields, not read from a panel.
		ColorPickerView colorPicker = dialog.colorPicker;
		int color = Color.HSVToColor(colorPicker.alpha, new float[] {
				colorPicker.hue, colorPicker.saturation, colorPicker.value });
		bundle.putInt("CurrentColor", color);
	}

}
