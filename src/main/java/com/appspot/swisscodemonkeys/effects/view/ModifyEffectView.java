/*
 * Shows an effect preview above controls for the effect's parameters. set() copies the image's
 * layer list and swaps the target layer for a copy whose bitmap holds the preview, then stores the
 * source and the effect. refreshParameters builds one slider or color button per parameter and
 * renders the preview. Every slider change and every color broadcast triggers a new render. Each
 * render first returns the previous preview bitmap to BitmapPool. The color receiver is registered
 * only while the view is attached to a window.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cmn.CompatImageView;
import cmn.DisplayUtils;

import colorpicker.ColorPickerDialogFragment;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.ColorParameter;
import com.appspot.swisscodemonkeys.image.effects.EffectParam;
import com.appspot.swisscodemonkeys.image.effects.ImageEffect;
import com.appspot.swisscodemonkeys.image.effects.SliderParameter;
import com.appspot.swisscodemonkeys.res.AppLayoutIds;
import com.appspot.swisscodemonkeys.icons.AppStringIds;
import com.appspot.swisscodemonkeys.res.AppViewIds;

import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.LayeredImageDrawable;

public class ModifyEffectView extends LinearLayout {
	CompatImageView previewView;
	View progressView;

	// Source bitmap the effect is applied to
	private Bitmap sourceBitmap;
	// Preview layers with transformed layer
	private LayeredImageDrawable previewLayers;
	// Preview layer
	private BitmapLayer previewLayer;
	// Effect to apply
	ImageEffect effect;

	// Container for parameters
	private LinearLayout parameterContainer;

	// Handler for color changes
	private final BroadcastReceiver colorReceiver = new ColorChangeReceiver(this);

	public ModifyEffectView(Context context) {
		super(context);
		initViews();
	}

	public ModifyEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Inflates the layout into this view itself; both constructors call it, so the child views
	 * exist before any other method runs.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(AppLayoutIds.MODIFY_EFFECT_VIEW, this);

		previewView = (CompatImageView) findViewById(AppViewIds.PREVIEW_IMAGE);
		progressView = findViewById(AppViewIds.PROGRESS_VIEW);

		parameterContainer = (LinearLayout) findViewById(AppViewIds.PARAMETER_CONTAINER);
	}

	final void refreshParameters() {
		// Returns until set() has supplied an effect and a source, so a color broadcast that
		// arrives early does nothing.
		if (effect == null || sourceBitmap == null) {
			return;
		}
		int numParams = effect.getParams().size();

		// All controls are rebuilt each time, so a color change also re-creates every slider.
		parameterContainer.removeAllViews();
		parameterContainer.setVisibility(numParams == 0 ? GONE : VISIBLE);
		for (EffectParam param : effect.getParams()) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View view = null;
			if (param instanceof SliderParameter) {
				SliderParameter p = (SliderParameter) param;
				EffectParameterSlider slider = new EffectParameterSlider(
						getContext());
				// A nonzero delay makes ParameterSliderListener schedule each change instead of
				// dispatching it at once.
				slider.setDelay(100);
				slider.setParameter(p);
				slider.listeners.add(new SliderChangeListener(this));
				view = slider;
			} else if (param instanceof ColorParameter) {
				ColorParameter colorParam = (ColorParameter) param;
				// ColorClickListener casts the context to FragmentActivity to show the picker, so
				// any other host is rejected here.
				if (!(getContext() instanceof FragmentActivity)) {
					throw new RuntimeException(
							"Effects with ColorParameters can only be used from a FragmentActivity.");
				}
				ColorParameterButton colorButton = ColorParameterButton
						.create(getContext());
				colorButton.setText(colorParam.name);
				colorButton.setColor(colorParam.color);
				colorButton.setOnClickListener(new ColorClickListener(
						this, colorParam));
				view = colorButton;

				layoutParams.topMargin = DisplayUtils.dpToPx(8);
			} else {
				// Parameters that are neither sliders nor colors get no control.
				continue;
			}
			// Only the last parameter gets a bottom margin: 1dp after a color button, 8dp after a
			// slider. The match is by identity, and the list has at least one element inside the
			// loop.
			if (param == effect.getParams().get(numParams - 1)) {
				if (param instanceof ColorParameter) {
					layoutParams.bottomMargin = DisplayUtils.dpToPx(1);
				} else {
					layoutParams.bottomMargin = DisplayUtils.dpToPx(8);
				}
			}
			parameterContainer.addView(view, layoutParams);
		}
		updatePreview();
	}

	final void updatePreview() {
		// The old preview bitmap goes back to the pool, and a collection is requested before the
		// new bitmap is allocated, to lower the chance of OutOfMemoryError.
		releasePreview();
		System.gc();

		try {
			// The preview always passes false for the flag that the full render takes from
			// sameLayer.
			Bitmap result = effect.apply(sourceBitmap, false);
			previewLayer.bitmap = result;
			previewView.setImageDrawable(previewLayers);
		} catch (OutOfMemoryError e) {
			// The old bitmap is already released, so after this toast the preview stays empty
			// until the next change.
			Toast.makeText(getContext(), AppStringIds.OUT_OF_MEMORY_MESSAGE, Toast.LENGTH_LONG)
					.show();
		}
	}

	public final void releasePreview() {
		// Does nothing before set() or when no preview bitmap is held, so repeated calls have no
		// effect.
		if (previewLayer != null) {
			Bitmap bitmap = previewLayer.bitmap;
			if (bitmap != null) {
				// The drawable is detached before the bitmap goes back to the pool, so the view
				// does not draw a bitmap the pool may hand out again.
				previewView.setImageDrawable(null);
				previewLayer.bitmap = null;
				BitmapPool.getInstance().release(bitmap);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(colorReceiver,
				new IntentFilter(ColorPickerDialogFragment.NEW_COLOR_ACTION));
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(colorReceiver);
		super.onDetachedFromWindow();
	}

	public void set(LayeredImageDrawable drawable, Bitmap source,
			BitmapLayer lyr, ImageEffect eff) {
		// A copy of the target layer with no bitmap; updatePreview fills it.
		previewLayer = new BitmapLayer(lyr);
		previewLayer.bitmap = null;
		// A new drawable of the same size that shares every layer object except the replaced one,
		// so the original list is left unchanged.
		LayeredImageDrawable list = new LayeredImageDrawable(drawable.width,
				drawable.height);
		list.layers.addAll(drawable.layers);
		previewLayers = list;
		// Searches from the top by identity and replaces only the first match. If lyr is absent,
		// the preview shows the layers unchanged.
		for (int i = list.layers.size() - 1; i >= 0; --i) {
			if (list.layers.get(i) == lyr) {
				list.layers.set(i, previewLayer);
				break;
			}
		}

		sourceBitmap = source;
		effect = eff;
		refreshParameters();
	}
}
