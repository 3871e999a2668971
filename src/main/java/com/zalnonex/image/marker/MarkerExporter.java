package com.zalnonex.image.marker;

import android.graphics.Bitmap;

import com.zalnonex.image.LayerDocument;

import java.util.List;

public interface MarkerExporter {
    /**
     * Receives the original bitmap, the markers and the crop rectangle to show.
     */
    void render(Bitmap original, List<MarkerItem> markers, LayerDocument crop);

    LayerDocument getCropRect();

    void clearMarkers();
}
