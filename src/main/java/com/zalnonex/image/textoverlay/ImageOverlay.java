package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Receives the rendered text bitmap and the text bounds in it.
 */
public interface ImageOverlay {
	void setImage(Bitmap bitmap, RectF bounds);
}
