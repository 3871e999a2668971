/*
 * Shows a color-picker dialog that compares a starting color with the one being picked. setupViews
 * inflates the layout, shows the starting color in oldColorPanel and wires the picker so each
 * change it reports is copied into newColorPanel. The confirm button closes the dialog and passes
 * newColorPanel's color to the public listener, which the caller sets after construction.
 * colorPicker is package-private so ColorPickerDialogFragment can read its state.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cmn.DialogUtils;

import com.appspot.swisscodemonkeys.res.LayoutIds;
import com.appspot.swisscodemonkeys.res.StringIds;
import com.appspot.swisscodemonkeys.res.ViewIds;

public final class ColorPickerDialog extends Dialog implements View.OnClickListener, OnColorChangedListener {

	ColorPickerView colorPicker;

	private ColorPickerPanelView oldColorPanel, newColorPanel;
	private View confirmButton;
	
	public ColorSelectionListener listener;

	/**
	 * Uses initialColor as both the old and the current color, so both panels start out equal.
	 */
	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		setupViews(initialColor, initialColor);
	}
	
	public ColorPickerDialog(Context context, int initialColor, int currentColor) {
	    super(context);
	    setupViews(initialColor, currentColor);
	}

    /**
     * The old panel's parent gets left and right padding equal to the picker's density, rounded.
     * For example, 1.5 becomes 2.
     */
    private void setupViews(int oldColor, int currentColor) {
        getWindow().setFormat(PixelFormat.RGBA_8888);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(LayoutIds.LAYOUT_PRIMARY, null);
        setContentView(v);
        setTitle(StringIds.DIALOG_TITLE);

        colorPicker = (ColorPickerView) v.findViewById(ViewIds.COLOR_PICKER_ID);
        oldColorPanel = (ColorPickerPanelView) v.findViewById(ViewIds.OLD_COLOR_PANEL_ID);
        newColorPanel = (ColorPickerPanelView) v.findViewById(ViewIds.NEW_COLOR_PANEL_ID);
        confirmButton = v.findViewById(ViewIds.CONFIRM_BUTTON_ID);

        ((LinearLayout) oldColorPanel.getParent()).setPadding(
                Math.round(colorPicker.density), 0, Math.round(colorPicker.density), 0);

        // This is registered before the setColor call below. If that call reports the change, the
        // new panel shows currentColor from the start.
        colorPicker.setOnColorChangedListener(this);
        oldColorPanel.setColor(oldColor);
        colorPicker.setColor(currentColor, true);
        confirmButton.setOnClickListener(this);
    }

	@Override
	public final void onColorChanged(int color) {
		newColorPanel.setColor(color);
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed first and then the color is reported. If listener is null, the
		// choice is dropped without notice.
		DialogUtils.dismissSafely(this);
		if (listener != null) {
		    listener.onColorSelected(newColorPanel.color);
		}
	}

}
