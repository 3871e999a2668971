/*
 * Opens the color picker for one ColorParameter with its current color and name. The name returns
 * in the broadcast that ColorChangeReceiver matches.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import colorpicker.ColorPickerDialogFragment;

import com.appspot.swisscodemonkeys.image.effects.ColorParameter;

final class ColorClickListener implements View.OnClickListener {
	final ModifyEffectView modifyView;
	final ColorParameter parameter;

	ColorClickListener(ModifyEffectView view, ColorParameter c) {
		modifyView = view;
		parameter = c;
	}

	@Override
	public final void onClick(View v) {
		// The cast holds because refreshParameters throws before making color buttons outside a
		// FragmentActivity.
		ColorPickerDialogFragment.show(
				((FragmentActivity) modifyView.getContext()), parameter.color, parameter.name);
	}
}
