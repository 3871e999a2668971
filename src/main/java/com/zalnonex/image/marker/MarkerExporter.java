package com.zalnonex.image.marker;

import android.graphics.Bitmap;

import com.zalnonex.image.LayerDocument;

import java.util.List;

public interface MarkerExporter {
    /**
     * Receives the original bitmap, the markers and a LayerDocument to render into.
     */
    void render(Bitmap original, List<MarkerItem> markers, LayerDocument doc);

    LayerDocument getImage();

    void clearMarkers();
}
