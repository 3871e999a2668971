/*
 * Screen for editing one text layer of the shared layered image. onCreate finds the layer named by
 * the "layer" intent extra, keeps its state model and controller, and snapshots the state into
 * savedState for revertChanges. Buttons and seek bars are wired to listener classes that change
 * textStyle and then call refreshPreview, which marks the controller dirty and redraws.
 * updateSeekBars copies the border width and opacity back into the bars.
 */
package com.zalnonex.image.textoverlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import cmn.SCMAppCompatActivity;

import colorpicker.ColorPickerDialog;

import com.zalnonex.image.layer.ImageLayerDispatcher;
import com.zalnonex.image.layer.LayeredImageDrawable;
import com.zalnonex.image.layer.LayerImageView;
import com.zalnonex.image.layer.TextLayer;
import com.appspot.swisscodemonkeys.icons.AppStringIds;
import com.appspot.swisscodemonkeys.icons.Layouts;
import com.appspot.swisscodemonkeys.icons.ViewIds;

public class TextSettingsActivity extends SCMAppCompatActivity {
	static final String TAG = TextSettingsActivity.class.getSimpleName();

	private LayeredImageDrawable document;
	TextLayer layer;
	/**
	 * The same object as layer.textState, so listeners edit the layer's state directly.
	 */
	TextOverlayModel textStyle;
	/**
	 * The same object as layer.textController; setting it dirty makes the layer re-render from
	 * textStyle.
	 */
	StateSaver renderer;

	private LayerImageView previewImage;
	private View typefaceButton;
	private View effectButton;
	private View textColorButton;
	private View borderColorButton;
	private View editTextButton;
	private SeekBar sizeSeekBar;
	private SeekBar opacitySeekBar;
	private View undoButton;
	private View doneButton;

	/**
	 * The layer's state when the screen opened; revertChanges restores it.
	 */
	Bundle savedState = new Bundle();

	/**
	 * The dialog is seeded from the current style. Edits stay in the field until OK, when
	 * TextConfirmListener applies the text and alignment; Cancel drops them.
	 */
	final void showEditTextDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(AppStringIds.editTextTitle);
		final View view = getLayoutInflater().inflate(Layouts.editTextDialog, null);
		final EditText editText = (EditText) view.findViewById(ViewIds.textInput);
		editText.setText(textStyle.text);
		editText.setTypeface(textStyle.style.typeface);
		// Maps CENTER to CENTER_HORIZONTAL and RIGHT to RIGHT; any other alignment, including
		// LEFT, maps to LEFT.
		int gravity = Gravity.LEFT;
		if (textStyle.style.alignment == Paint.Align.CENTER) {
			gravity = Gravity.CENTER_HORIZONTAL;
		} else if (textStyle.style.alignment == Paint.Align.RIGHT) {
			gravity = Gravity.RIGHT;
		}
		editText.setGravity(gravity);
		final View alignLeftButton = view.findViewById(ViewIds.alignLeftButton);
		final View alignCenterButton = view.findViewById(ViewIds.alignCenterButton);
		final View alignRightButton = view.findViewById(ViewIds.alignRightButton);
		alignLeftButton.setOnClickListener(new LeftAlignClickListener(this, editText));
		alignCenterButton.setOnClickListener(new CenterAlignClickListener(this, editText));
		alignRightButton.setOnClickListener(new RightAlignClickListener(this, editText));
		view.findViewById(ViewIds.uppercaseButton).setOnClickListener(
				new UppercaseClickListener(this, editText));
		builder.setView(view);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new TextConfirmListener(this, editText));
		final Dialog dialog = builder.create();
		// Shows the keyboard together with the dialog; onResume hides it again for the main
		// screen.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	final void showColorPicker(final ColorTarget target, final int color) {
		final ColorPickerDialog dialog = new ColorPickerDialog(this, color);
		// The target chosen by the caller decides whether a picked color goes to the text or to
		// the border.
		dialog.listener = new ColorPickListener(this, target);
		dialog.show();
	}

	final void updateSeekBars() {
		// A border width of 0.2 maps to 100: width 0.05 gives round(0.05 / 0.2 × 100) = 25.
		sizeSeekBar.setProgress(Math
				.round(textStyle.getBorderWidth() / 0.2f * 100f));
		// Alpha is read as 0..1, so 0.8 gives 80.
		opacitySeekBar.setProgress(Math.round(layer.alpha * 100f));
	}

	final void refreshPreview() {
		switch (textStyle.style.alignment) {
		case LEFT:
			break;
		case RIGHT:
			break;
		case CENTER:
			break;
		}
		// The dirty flag makes the layer re-render from textStyle on the next draw.
		renderer.setDirty(true);
		previewImage.invalidate();
	}

	/**
	 * Restores the snapshot from onCreate and closes the screen, so every change made since then
	 * is lost.
	 */
	final void revertChanges() {
		textStyle.restoreState(savedState);
		renderer.setDirty(true);
		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.textSettings);

		previewImage = (LayerImageView) findViewById(ViewIds.previewImage);
		typefaceButton = findViewById(ViewIds.typefaceButton);
		effectButton = findViewById(ViewIds.effectButton);
		textColorButton = findViewById(ViewIds.textColorButton);
		borderColorButton = findViewById(ViewIds.borderColorButton);
		editTextButton = findViewById(ViewIds.editTextButton);
		sizeSeekBar = (SeekBar) findViewById(ViewIds.sizeSeekBar);
		opacitySeekBar = (SeekBar) findViewById(ViewIds.opacitySeekBar);
		undoButton = findViewById(ViewIds.undoButton);
		doneButton = findViewById(ViewIds.doneButton);

		// If the lookup fails or yields a layer that is not a TextLayer, the exception closes the
		// screen before any listener is attached.
		try {
			// recall which text layer we are supposed to edit
			final ImageLayerDispatcher switchboard = ImageLayerDispatcher
					.getInstance();
			document = switchboard.image;
			final Intent intent = getIntent();
			layer = (TextLayer) document.findLayerByName(intent
					.getStringExtra("layer"));
			textStyle = layer.textState;
			renderer = layer.textController;
			// The snapshot is taken once per onCreate, and undo returns to this point.
			textStyle.saveState(savedState);
		} catch (final Exception e) {
			finish();
			return;
		}

		previewImage.setImage(document);
		editTextButton.setOnClickListener(new EditTextClickListener(this));
		typefaceButton
				.setOnClickListener(new FontButtonClickListener(this));
		effectButton
				.setOnClickListener(new EffectButtonClickListener(this));
		sizeSeekBar
				.setOnSeekBarChangeListener(new OutlineWidthListener(this));
		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(
				this));
		textColorButton.setOnClickListener(new TextColorClickListener(this));
		borderColorButton.setOnClickListener(new BorderColorClickListener(
				this));
		undoButton.setOnClickListener(new ResetClickListener(this));
		doneButton.setOnClickListener(new CloseClickListener(this));

		// Brings the bars in line with the loaded style before the user touches them.
		updateSeekBars();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the keyboard each time the screen comes back, for example after the edit dialog.
		this.getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Redraws on every resume so changes made elsewhere show up.
		refreshPreview();
	}

}
