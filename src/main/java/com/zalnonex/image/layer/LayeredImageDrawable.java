package com.zalnonex.image.layer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import cmn.Preconditions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A Drawable that stores a stack of layers, used to display an Image and a number of transformable items on top.
 */
public final class LayeredImageDrawable extends Drawable {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

    /**
     * List of all layers contained by this drawable.
     */
    public final List<Layer> layers = new ArrayList<>();

    /**
     * Live unmodifiable view of layers, so it reflects later adds and removes.
     */
    final List<Layer> readOnlyLayers = Collections.unmodifiableList(layers);

    /**
     * Width of the image being edited.
     */
    public final int width;

    /**
     * Height of the image being edited.
     */
    public final int height;

    /**
     * @param width  width, in pixels, of the image being edited.
     * @param height height, in pixels, of the image being edited.
     */
    public LayeredImageDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the topmost layer with the given name.
     */
    public final <T extends Layer> T findLayerByName(String name) {
        // Searches from the top down and returns null on no match, including a null name. The cast
        // is unchecked, so a mismatched T fails at the caller.
        Layer result = null;
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layer.getName().equals(name)) {
                result = layer;
                break;
            }
        }
        return (T) result;
    }

    /**
     * Adds a new layer on top of the rest.
     */
    public final void addLayer(Layer layer) {
        layers.add(layer);
    }

    public final void removeLayer(Layer layer) {
        // Removing a layer that is absent has no effect.
        layers.remove(layer);
    }

    //
    // Implementation.
    //

    @Override
    public final void draw(Canvas canvas) {
        // Clip to the image so layers moved past its edges are cut off. restore undoes the clip.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(0, 0, width, height);

        // List order is draw order: later layers cover earlier ones.
        for (Layer layer : layers) {
            layer.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    @Override
    public final int getOpacity() {
        // Translucent, since layers can be partly transparent and may leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only logs, so the drawable's appearance is unchanged.
        Preconditions.logError(new IllegalStateException(
                "Image does not support setAlpha()"));
    }

    @Override
    public final void setColorFilter(ColorFilter color) {
        Preconditions.logError(new IllegalStateException(
                "Image does not support setColorFilter()"));
    }
}
