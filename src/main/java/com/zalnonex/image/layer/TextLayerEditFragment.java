/*
 * Edits text layers on the shared image: typing in the edit field changes the selected text layer
 * or creates one, and selecting a layer in the view loads its text and style back into the field.
 * Typeface and color choices arrive as local broadcasts while resumed and go through applyTypeface
 * and applyColor to the selected layer, while typefaceId, textColor and borderColor keep them for
 * the next new layer and across recreation. The static helpers use views made in onCreateView, so
 * it must have run first.
 */
package com.zalnonex.image.layer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import colorpicker.ColorPickerDialogFragment;

import com.appspot.swisscodemonkeys.R;
import com.zalnonex.image.textoverlay.TypefaceDialog;

/**
 * Main fragment to add text to an image.
 */
public class TextLayerEditFragment extends BaseImageFragment {
    private final BroadcastReceiver broadcastReceiver = new LayerEventReceiver(this);

    LayerImageView layerView;

    TextWatcher textWatcher;
    EditText editText;

    /**
     * Index passed to TypefaceDialog.getTypeface; 0 on a fresh start.
     */
    int typefaceId;
    int textColor = Color.WHITE // Current text color.
            , borderColor = Color.BLACK; // Current border color.

    /**
     * Null means the next edit in the text field creates a new layer; LayerSelectionListener and
     * TextLayerTextWatcher set it.
     */
    TextLayer selectedTextLayer;

    /**
     * Position of new text layers, in image coordinates.
     */
    final PointF textPosition = new PointF();

    /**
     * Applies the typeface chosen in the typeface dialog to the selected text layer.
     */
    static void applyTypeface(TextLayerEditFragment fragment, Intent intent) {
        // A missing extra gives 0. The id is stored even with no selected layer, so it applies to
        // the next new one.
        fragment.typefaceId = intent.getIntExtra("TypefaceId", 0);
        if (fragment.selectedTextLayer != null) {
            fragment.selectedTextLayer.textState.setTypeface(TypefaceDialog.getTypeface(fragment.typefaceId));
            fragment.selectedTextLayer.textController.update(false);
            fragment.layerView.invalidate();
        }
    }

    /**
     * Sets the text of the edit field without notifying the text watcher.
     */
    static void setTextSilently(TextLayerEditFragment fragment, String text) {
        // Detaching the watcher around setText keeps afterTextChanged from firing, which would
        // otherwise create a new layer when nothing is selected.
        fragment.editText.removeTextChangedListener(fragment.textWatcher);
        fragment.editText.setText(text);
        fragment.editText.addTextChangedListener(fragment.textWatcher);
    }

    /**
     * Applies the fill or border color chosen in the color picker.
     */
    static void applyColor(TextLayerEditFragment fragment, Intent intent) {
        int color = intent.getIntExtra("Color", 0);
        String colorName = intent.getStringExtra("ColorName");
        // Any ColorName other than Fill or Border changes no color, though a selected layer is
        // still updated and redrawn below.
        if (TextUtils.equals(colorName, "Fill")) {
            fragment.textColor = color;
            if (fragment.selectedTextLayer != null) {
                fragment.selectedTextLayer.textState.setTextColor(color);
            }
        } else if (TextUtils.equals(colorName, "Border")) {
            fragment.borderColor = color;
            if (fragment.selectedTextLayer != null) {
                fragment.selectedTextLayer.textState.setBorderColor(color);
            }
        }
        if (fragment.selectedTextLayer != null) {
            fragment.selectedTextLayer.textController.update(false);
            fragment.layerView.invalidate();
        }
    }

    @Override
    protected final void onImageUpdated(boolean replaced) {
        if (replaced) {
            // A null image gives a 0x0 size; an 801x600 image puts new text at (400, 300) through
            // integer division.
            int width = image == null ? 0 : image.width;
            int height = image == null ? 0 : image.height;

            textPosition.set(width / 2, height / 2);

            layerView.setImage(image);
        } else {
            // The same image object with changed content only needs a redraw.
            layerView.invalidate();
        }
    }

    //
    // Lifecycle.
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            typefaceId = savedInstanceState.getInt("TypefaceId");
            textColor = savedInstanceState.getInt("TextColor");
            borderColor = savedInstanceState.getInt("BorderColor");
        }

        View view = inflater.inflate(R.layout.text_layer_edit, container, false);
        layerView = (LayerImageView) view.findViewById(R.id.layer_image_view);
        layerView.setSelectionListener(new LayerSelectionListener(this));

        textWatcher = new TextLayerTextWatcher(this);
        editText = (EditText) view.findViewById(R.id.text_input);
        // The framework won't save or restore this field's text; only typeface and colors survive
        // through onSaveInstanceState.
        editText.setSaveEnabled(false);
        editText.addTextChangedListener(textWatcher);

        // Resets the current layer.
        view.findViewById(R.id.reset_button)
                .setOnClickListener(new ResetLayerClickListener(this));

        // Select typeface.
        view.findViewById(R.id.typeface_button)
                .setOnClickListener(new TypefaceClickListener(this));

        // Select fill color.
        view.findViewById(R.id.fill_color_button)
                .setOnClickListener(new FillColorClickListener(this));

        // Select border color.
        view.findViewById(R.id.border_color_button)
                .setOnClickListener(new BorderColorClickListener(this));

        // Center layer.
        view.findViewById(R.id.center_button)
                .setOnClickListener(new CenterLayerClickListener(this));

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring onResume, so no broadcast reaches the
        // fragment while paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // super.onResume refreshes the image and joins the dispatcher's listeners before the
        // receiver is registered.
        super.onResume();

        // Listen to typeface and color changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TypefaceDialog.ACTION_NEW_TYPEFACE);
        filter.addAction(ColorPickerDialogFragment.NEW_COLOR_ACTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreateView.
        outState.putInt("TypefaceId", typefaceId);
        outState.putInt("TextColor", textColor);
        outState.putInt("BorderColor", borderColor);
    }
}
