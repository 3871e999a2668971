package com.zalnonex.image.textoverlay;

import android.graphics.Typeface;

import com.zalnonex.image.proto.FontDescriptor;

/**
 * A font with its name, typeface and descriptor.
 */
final class FontEntry {
	/**
	 * Name of the font.
	 */
	String name;
	/**
	 * Typeface object for the font.
	 */
	Typeface typeface;
	/**
	 * Descriptor of the font.
	 */
	FontDescriptor key;

	/**
	 * @param name Name of the font.
	 * @param typeface Typeface object for the font.
	 */
	public FontEntry(String name, Typeface typeface) {
		// The constructor leaves the key descriptor null until a caller assigns it.
		this.typeface = typeface;
		this.name = name;
	}
}
