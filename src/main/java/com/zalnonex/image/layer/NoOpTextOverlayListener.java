/*
 * ImageOverlay whose setImage discards the bitmap and bounds it receives; TextLayer draws from
 * textState.bitmap and its own bounds instead.
 */
package com.zalnonex.image.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zalnonex.image.textoverlay.ImageOverlay;

/**
 * TextOverlay listener that performs no operation.
 */
final class NoOpTextOverlayListener implements ImageOverlay {
    final TextLayer layer;

    NoOpTextOverlayListener(TextLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void setImage(Bitmap bitmap, RectF bounds) {
        // Do nothing.
    }
}
