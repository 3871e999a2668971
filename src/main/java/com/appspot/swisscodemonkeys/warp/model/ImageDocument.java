/*
 * Shared model of the image being edited. Setters replace the bitmap, URI and face params in
 * place, and the bitmap setter normalizes the format on the way in. The getters and requireBitmap
 * let callers read that state or insist on it. The marker model is created once in the constructor
 * and keeps a reference to this document.
 */
package com.appspot.swisscodemonkeys.warp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zalnonex.image.marker.MarkerSource;
import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.ImageConfig;
import com.appspot.swisscodemonkeys.warp.WarpMarkerModel;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;

/**
 * Holds the current bitmap, its URI, the face params, and a marker model tied to this
 * document.
 */
public class ImageDocument {
    protected final MarkerSource imageMarker;
    protected final ImageConfig config;
    protected WarpConfig warpConfig;
    protected FaceParamsWrapper faceParams;
    protected final Context context;

    protected Bitmap bitmap;
    protected Uri uri;

    public boolean modified;

    public ImageDocument(Context context, ImageConfig config, WarpConfig warpConfig) {
        // Only the application context is kept, so the document does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.warpConfig = warpConfig;
        this.config = config;
        BaseApplication.getWarpConfig();
        this.imageMarker = new WarpMarkerModel(context, this);
    }

    public final void setBitmap(Bitmap bitmap) {
        // Requires a non-null bitmap. Immutable or non-ARGB_8888 bitmaps are replaced by
        // BitmapPool's converted version before being stored.
        if (!bitmap.isMutable() || !bitmap.getConfig().equals(Bitmap.Config.ARGB_8888)) {
            bitmap = BitmapPool.getInstance().convert(bitmap);
        }
        this.bitmap = bitmap;
    }
    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Not final, unlike the other setters, so a subclass can hook face-param changes.
     */
    public void setFaceParams(FaceParamsWrapper faceParams) {
        this.faceParams = faceParams;
    }

    public final ImageConfig getConfig() {
        return this.config;
    }

    public final MarkerSource getImageMarker() {
        return this.imageMarker;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final boolean hasBitmap() {
        return this.bitmap != null;
    }

    /**
     * Throws ModelException when no bitmap has been set yet.
     */
    public final void requireBitmap() throws ModelException {
        if (!this.hasBitmap()) {
            throw new ModelException();
        }
    }

    public final FaceParamsWrapper getFaceParams() {
        return this.faceParams;
    }
}
