package com.appspot.swisscodemonkeys.warp.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.appspot.swisscodemonkeys.warp.geometry.Polygon;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.layers.LayerPlacement;

/**
 * What an image layer draws. Its vertices and drawing are in the default face's coordinates; the
 * matrix given to draw carries them to the image.
 */
public interface ItemTemplate {
  void prepare(Bitmap input, Bitmap output, FaceParamsWrapper params, Matrix transform,
      ImageLayer layer, LayerPlacement placement);

  void draw(Canvas canvas, Paint paint, Matrix matrix, Bitmap input, int[] warpMap, Bitmap output,
      ImageLayer layer);

  Polygon getVertices();
}
