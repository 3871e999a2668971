/*
 * Warps a bitmap around a face and draws editing layers over it. init stores the input and obtains
 * a pooled output bitmap. It then detects face parameters or rescales the given ones, and builds
 * transform, an affine map from the default face layout to this face. setHandles then supplies
 * ImageLayer objects, whose effects are prepared against that matrix. render copies or displaces
 * the input into outputBitmap and, while showHandles is true, draws each layer on top; process
 * calls init itself while no face parameters exist.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.BaseImageEffect;
import com.appspot.swisscodemonkeys.image.effects.WhirlAndPinch;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.tools.WarpTool;

import java.util.ArrayList;
import java.util.List;

public class WarpEffect extends BaseImageEffect {

    private static final String TAG = WarpEffect.class.getSimpleName();

    private WhirlAndPinch whirlPinch = new WhirlAndPinch();
    private FaceDetectionHelper faceDetector;
    protected FaceParamsWrapper params;
    protected Matrix transform;
    public Bitmap inputBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private final int gridSize;
    /**
     * falloff[i] eases from 1 at i = 0 toward 0 near gridSize; initFalloff fills it once.
     */
    private final float[] falloff;
    /**
     * While null, process and render copy the input unchanged instead of displacing it.
     */
    private int[] warpMap;
    public Bitmap outputBitmap;
    /**
     * Holds a copy of the list passed to setHandles; init clears it.
     */
    private final List<ImageLayer> handles = new ArrayList<ImageLayer>();
    public boolean showHandles = true;
    private float progress;
    private WarpTool selectedTool = null;

    public WarpEffect(String name, Context context) {
        super(name);
        faceDetector = new FaceDetectionHelper(context);
        gridSize = 80;
        falloff = new float[gridSize];
        transform = new Matrix();
        initFalloff();
    }

    /**
     * Performs the actual drawing, using the given warp map.
     *
     * @param input  input bitmap
     * @param output output bitmap
     * @param warp   warp map
     */
    private void displaceBitmap(final Bitmap input, final Bitmap output, final int w, final int h, final int[] warp) {
        whirlPinch.displaceNativeFroyo(input, output, 0, 0, w, h, warp, 256);
        // draws the top-left pixel of the output back onto itself
        BitmapPool.getInstance().getCanvas(output).drawBitmap(output, new Rect(0, 0, 1, 1), new Rect(0, 0, 1, 1), null);
    }

    private void initFalloff() {
        for (int i = 0; i < gridSize; ++i) {
            // A raised cosine over sqrt(i/gridSize), softened by the 0.7 power. With gridSize 80,
            // i = 0 gives 1. i = 20 gives cos(π/2) = 0, so 0.5^0.7 ≈ 0.62. i = 79 gives almost 0.
            falloff[i] = (float) Math.pow(0.5 * (Math.cos(Math.PI * Math.sqrt(i / (double) gridSize)) + 1), 0.7);
        }
    }


    private void applyHandles() {
        for (ImageLayer layer : handles) {
            // Each effect gets the current bitmaps, params and transform, so this must run again
            // whenever they change.
            layer.effect.prepare(inputBitmap, outputBitmap, params, transform, layer, layer.config);
            layer.setMatrix(transform);
        }
    }

    @Override
    public final Bitmap process(Bitmap input) {
        if (input == null) {
            throw new IllegalStateException("Bitmap must not be null in apply effect");
        }
        // If init runs below, it obtains its own output bitmap, so out is reread from
        // outputBitmap.
        Bitmap out = BitmapPool.getInstance().obtainBitmap(input);
        this.outputBitmap = out;
        final Bitmap in = this.inputBitmap = input;
        final int width = bitmapWidth = input.getWidth();
        final int height = bitmapHeight = input.getHeight();
        if (params == null) {
            init(input, null);
            out = this.outputBitmap;
        }

        if (warpMap != null) {
            displaceBitmap(in, out, width, height, warpMap);
        } else {
            BitmapPool.getInstance().getCanvas(out).drawBitmap(in, 0, 0, null);
        }
        return out;
    }

    public final void init(Bitmap input, FaceParamsWrapper p) {
        if (input == null) {
            throw new IllegalStateException("Bitmap must not be null in init bitmap");
        }
        inputBitmap = input;
        bitmapWidth = input.getWidth();
        bitmapHeight = input.getHeight();
        selectedTool = null;
        handles.clear();
        // Without a warp map, process and render copy the input until a new map exists.
        warpMap = null;
        outputBitmap = BitmapPool.getInstance().obtainBitmap(inputBitmap);

        if (p == null) {
            DetectionState state = new DetectionState();

            faceDetector.detectFace(state, inputBitmap);
            this.params = new FaceParamsWrapper(state.params);
        } else {
            // Params measured on a differently sized bitmap are scaled by the width ratio.
            // Example: params for 400×300 on an 800×600 bitmap give factorW 2, doubling every
            // point.
            if (p.width != bitmapWidth || p.height != bitmapHeight) {
                if (p.width == 0) {
                    throw new RuntimeException("params.width == 0");
                }
                float factorW = (float) bitmapWidth / p.width;
                float factorH = (float) bitmapHeight / p.height;
                if (factorW / factorH < 0.99 || factorW / factorH > 1.01) {
                    StringBuilder msg = new StringBuilder();
                    msg.append("params: ").append(p.width).append(", ").append(p.height);
                    msg.append(", bitmap: ").append(inputBitmap.getWidth()).append(", ").append(inputBitmap.getHeight());
                }
                p.scale(factorW);
            }
            this.params = p;
        }

        FaceParamsWrapper target = this.params;
        FaceParamsWrapper from = new FaceParamsWrapper(DefaultParams.DEFAULT_PARAMS);
        // With a count of 3, setPolyToPoly reads only the eye and chin pairs and builds an affine
        // map; the top pair is passed but not used.
        transform.setPolyToPoly(
                new float[]{
                        from.leftEye[0], from.leftEye[1],
                        from.rightEye[0], from.rightEye[1],
                        from.chin[0], from.chin[1],
                        from.top[0], from.top[1]
                },
                0,
                new float[]{
                        target.leftEye[0], target.leftEye[1],
                        target.rightEye[0], target.rightEye[1],
                        target.chin[0], target.chin[1],
                        target.top[0], target.top[1]
                },
                0,
                3
        );
        // handles was just cleared, so layers must be given afterwards through setHandles to be
        // prepared against this transform.
        applyHandles();
    }

    public final void setHandles(List<ImageLayer> handles) {
        this.handles.clear();
        // null leaves no layers; the list copies references, not the layers.
        if (handles != null) {
            this.handles.addAll(handles);
        }
        applyHandles();
    }

    public final void render() {
        progress = 1;

        Canvas target = BitmapPool.getInstance().getCanvas(outputBitmap);
        if (warpMap != null) {
            displaceBitmap(inputBitmap, outputBitmap, bitmapWidth, bitmapHeight, warpMap);
        } else {
            target.drawBitmap(inputBitmap, 0, 0, null);
        }
        if (showHandles) {
            for (ImageLayer layer : handles) {
                // setMatrix runs before postConcat each frame, so extraMatrix is applied after the
                // face transform.
                layer.setMatrix(transform);
                if (layer.extraMatrix != null) {
                    layer.matrix.postConcat(layer.extraMatrix);
                }
                layer.effect.draw(target, ImageLayer.DEFAULT_PAINT, layer.matrix, inputBitmap, warpMap, outputBitmap, layer);
            }
        }
    }

    public final Matrix getTransform() {
        // Returns the field itself, not a copy, so changes made by a caller reach the layers on
        // the next render.
        return transform;
    }
}
