/*
 * Supplies the marker list and bitmap, with invalidate and release hooks.
 */
package com.zalnonex.image.marker;

import android.graphics.Bitmap;

import java.util.List;

public interface MarkerSource {
    List<MarkerItem> getMarkers();

    void invalidate();

    Bitmap getBitmap();

    void release();
}
