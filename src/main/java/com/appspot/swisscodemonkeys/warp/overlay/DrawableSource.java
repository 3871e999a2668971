/*
 * Draws one fixed drawable as a layer template. The drawable's bitmap is decoded once in prepare
 * and then reused by draw and getVertices. A placement matrix built in the constructor puts the
 * bitmap on the default face, and the matrix passed to draw then carries it onto the image.
 * prepare must run before draw or getVertices, because both read the bitmap it loads.
 */
package com.appspot.swisscodemonkeys.warp.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.warp.geometry.Polygon;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.layers.LayerPlacement;
import com.appspot.swisscodemonkeys.warp.model.ItemTemplate;

/**
 * A drawable placed on the default face: scaled, rotated (degrees) and its top left corner put at
 * (x, y) of the default face's coordinates.
 */
public final class DrawableSource implements ItemTemplate {
  private final int resId;
  /**
   * The points are scaled first, then rotated about the bitmap's top-left corner, then moved. With
   * scale 2, rotation 90 and (x, y) = (10, 20), bitmap point (1, 0) becomes (2, 0), then (0, 2),
   * then (10, 22).
   */
  private final Matrix placement = new Matrix();
  private Bitmap bitmap;

  public DrawableSource(int resId, float scale, float rotation, int x, int y) {
    this.resId = resId;
    placement.setScale(scale, scale);
    placement.postRotate(rotation);
    placement.postTranslate(x, y);
  }

  @Override
  public void prepare(Bitmap input, Bitmap output, FaceParamsWrapper params, Matrix transform,
      ImageLayer layer, LayerPlacement config) {
    // The bitmap is decoded only on the first prepare, using that layer's context. The other
    // arguments are not used.
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(layer.context.getResources(), resId);
    }
  }

  @Override
  public void draw(Canvas canvas, Paint paint, Matrix matrix, Bitmap input, int[] warpMap,
      Bitmap output, ImageLayer layer) {
    canvas.save();
    // Each concat applies to points before the transform already on the canvas, so points pass
    // through placement first and then matrix. save and restore keep these concats from affecting
    // later drawing on the same canvas.
    canvas.concat(matrix);
    canvas.concat(placement);
    canvas.drawBitmap(bitmap, 0, 0, paint);
    canvas.restore();
  }

  @Override
  public Polygon getVertices() {
    // Built from the bitmap's full rectangle and the placement matrix, without the layer matrix,
    // so the vertices stay in the default face's coordinates.
    return new Polygon(new Polygon(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())), placement);
  }
}
