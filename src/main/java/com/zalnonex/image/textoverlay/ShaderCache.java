package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;

import com.zalnonex.image.proto.BrushStyle;

import java.util.Map;

public class ShaderCache {
	@SuppressWarnings("unused")
	private static final String TAG = ShaderCache.class.getSimpleName();

	private static ShaderCache instance;
	Map<BrushStyle, BitmapShader> shaders;
	Map<BrushStyle, Bitmap> bitmaps;

	/**
	 * This does not create an instance; callers get whatever the static field holds, possibly
	 * null.
	 */
	public static ShaderCache getInstance() {
		return instance;
	}
}
