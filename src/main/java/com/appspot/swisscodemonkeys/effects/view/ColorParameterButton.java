/*
 * A labeled color swatch for one color parameter. Instances must come from create(), which
 * inflates the layout and looks up the label and swatch views. An instance built directly by a
 * constructor has both fields null, so setColor and setText would throw a NullPointerException.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.res.AppLayoutIds;
import com.appspot.swisscodemonkeys.res.AppViewIds;

/** User interface for selecting a color parameter. */
public class ColorParameterButton extends LinearLayout {
	public ColorParameterButton(Context context) {
		super(context);
	}

	public ColorParameterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ColorParameterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static ColorParameterButton create(Context context) {
		// Inflating with no parent drops the layout parameters of the XML root, so the caller
		// supplies them when adding the view. The cast requires the layout's root to be this
		// class.
		ColorParameterButton result = (ColorParameterButton) LayoutInflater.from(context).inflate(AppLayoutIds.COLOR_PARAMETER_BUTTON, null);
		result.label = (TextView) result.findViewById(AppViewIds.COLOR_PARAMETER_LABEL);
		result.colorView = result.findViewById(AppViewIds.COLOR_PARAMETER_SWATCH);

		return result;
	}

	private TextView label;
	private View colorView;

	public void setColor(int newColor) {
		colorView.setBackgroundColor(newColor);
	}

	public void setText(String text) {
		label.setText(text);
	}
}
