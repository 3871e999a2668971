/*
 * A single instance, created when the class loads, holds two maps keyed by BrushStyle: one for
 * shaders and one for bitmaps. The maps are package-visible so classes in this package use them
 * directly.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;

import com.zalnonex.image.proto.BrushStyle;

import java.util.HashMap;
import java.util.Map;

public class ShaderCache {
	@SuppressWarnings("unused")
	private static final String TAG = ShaderCache.class.getSimpleName();

	private static ShaderCache instance = new ShaderCache();
	Map<BrushStyle, BitmapShader> shaders = new HashMap<BrushStyle, BitmapShader>();
	Map<BrushStyle, Bitmap> bitmaps = new HashMap<BrushStyle, Bitmap>();

	public static ShaderCache getInstance() {
		return instance;
	}
}
