package com.appspot.swisscodemonkeys.warp.model;

import android.content.Context;

import com.appspot.swisscodemonkeys.warp.ImageConfig;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.helpers.WarpProcessor;
import com.appspot.swisscodemonkeys.warp.proto.PointList;
import com.appspot.swisscodemonkeys.warp.proto.PointListBuilder;

/**
 * Adds a WarpProcessor built from the same WarpConfig as the document, plus an initially empty
 * point-list builder.
 */
public class ImageWithSettings extends ImageWithItems {
    private static final String TAG = ImageWithSettings.class.getSimpleName();

    protected final WarpProcessor mesher;

    private PointListBuilder params;

    /** Cleared whenever the face parameters change. */
    private int[] pixelIndices;

    public ImageWithSettings(Context context, ImageConfig config, WarpConfig warpConfig) {
        super(context, config, warpConfig);
        this.params = PointList.newBuilder();
        this.mesher = new WarpProcessor(warpConfig);
    }

    /**
     * Final so no subclass can skip the cache reset. Callers such as WarpController.loadSource
     * only need to set the face params.
     */
    @Override
    public final void setFaceParams(FaceParamsWrapper faceParams) {
        super.setFaceParams(faceParams);
        this.pixelIndices = null;
    }
}
