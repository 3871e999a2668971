package com.zalnonex.image.textoverlay;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.zalnonex.image.proto.StyleBuilder;
import com.zalnonex.image.proto.StyleMessage;

/**
 * Text style, consisting of a protobuf style message plus some non-proto style objects.
 */
public final class TextStyle {
	/**
	 * Each bold typeface is created once, so saveState's equals checks match the same objects that
	 * restoreState assigns.
	 */
	final static Typeface boldSansTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	final static Typeface boldSerifTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);

	final StyleBuilder builder = StyleMessage.newBuilder();
	public Paint.Align alignment;
	public Typeface typeface;
}
