/*
 * Adds a public list of ImageLayer items to ImageDocument. The constructor only delegates, so
 * items stays null until some caller assigns it.
 */
package com.appspot.swisscodemonkeys.warp.model;

import android.content.Context;

import com.appspot.swisscodemonkeys.warp.ImageConfig;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;

import java.util.List;

public class ImageWithItems extends ImageDocument {
    private static final String TAG = ImageWithItems.class.getSimpleName();

    public List<ImageLayer> items;

    public ImageWithItems(Context context, ImageConfig config, WarpConfig warpConfig) {
        super(context, config, warpConfig);
    }
}
