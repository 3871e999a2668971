package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.TextLayer;

import java.util.List;

/**
 * The text and style StateSaver renders, and the bitmap it renders into.
 */
public interface TextLayerSource {
	Paint.Align getAlignment();

	/**
	 * Replaces the bitmap with a new one of the given size.
	 */
	Bitmap createBitmap(int width, int height);

	int getWidthPx();

	int getHeightPx();

	/**
	 * Centre of the text in the bitmap.
	 */
	PointF getPosition();

	String[] getLines();

	float getTextSize();

	void setTextSize(float textSize);

	int getTextColor();

	int getBorderColor();

	/**
	 * Border width relative to the text size.
	 */
	float getBorderWidth();

	boolean hasText();

	Typeface getTypeface();

	Bitmap getBitmap();

	/**
	 * Shadow layers, the first one drawn topmost.
	 */
	List<TextLayer> getLayers();

	float getScale();

	/**
	 * Null when no brush is set.
	 */
	BrushStyle getBrush();

	/**
	 * True if scaling the layer resizes the text.
	 */
	boolean isScalable();

	/**
	 * The text size that scaling does not go below: the model's scale.
	 */
	float getMinTextSize();
}
