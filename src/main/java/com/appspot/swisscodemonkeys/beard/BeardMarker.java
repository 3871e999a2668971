/*
 * Makes one ImageLayer draggable: the constructor seeds position, scale and rotation from the
 * layer, the setters only mark a cached matrix dirty, and draw and hitTest rebuild that matrix
 * before using it. draw pushes the matrix into the layer and lets the layer's effect paint.
 * applyTransform writes the state back into the layer, so a marker built later from it starts in
 * the same place.
 */
package com.appspot.swisscodemonkeys.beard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.effects.app.MatrixImageView;
import com.appspot.swisscodemonkeys.warp.geometry.Polygon;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.zalnonex.image.marker.MarkerItem;

/**
 * Draggable marker for beards & mustaches.
 */
public final class BeardMarker implements MarkerItem {

  public BeardMarker(ImageLayer layer, Bitmap image, Bitmap outputBitmap,
          Matrix baseMatrix) {
      super();
      this.markerData = layer;
      this.baseMatrix = baseMatrix;
      this.invertedMatrix = new Matrix();
      // If baseMatrix is singular, invert returns false and invertedMatrix stays the identity it
      // was created as.
      baseMatrix.invert(invertedMatrix);
      this.bitmap = image;
      overlayBitmap = outputBitmap;
      dirty = true;

      paint = new Paint();
      paint.setAntiAlias(true);
      transform = new Matrix();
      setPosition(layer.posX, layer.posY);
      scale = layer.scale;
      rotation = layer.rotation;
      // The center of these bounds is the pivot for rotation and scale.
      bounds = new Polygon(
          layer.effect.getVertices(), layer.getMatrix()).getBounds();
  }

  protected float[] offset = new float[2];
  public float scale = 1f;
  public float rotation = 0f;
  protected Paint paint;
  protected Matrix transform;
  protected Bitmap bitmap;
  protected Bitmap overlayBitmap;
  protected ImageLayer markerData;
  /**
   * Set by every setter and cleared by updateTransform; writing the public scale or rotation
   * fields directly leaves it unset, so the cached transform is not rebuilt.
   */
  private boolean dirty;
  private Matrix baseMatrix;
  private Matrix invertedMatrix;
  private RectF bounds;
  protected int[] indices;

  /**
   * Each post call multiplies on the left, so transform = translate(offset) · baseMatrix · scale ·
   * rotate, with scale and rotate pivoting on the bounds center; e.g. rotation 90 about center
   * (50,50) maps (100,50) to (50,100).
   */
  private void updateTransform() {
    if (dirty) {
      transform.setRotate(rotation, bounds.centerX(),
          bounds.centerY());
      transform.postScale(scale,
          scale, bounds.centerX(),
          bounds.centerY());
      transform.postConcat(
          baseMatrix);
      transform.postTranslate
          (offset[0], offset[1]);
      dirty = false;
    }
  }

  public final void setScale(float scale) {
    this.dirty = true;
    this.scale = scale;
  }

  @Override
  public final void setPosition(float x, float y) {
    this.dirty = true;
    offset[0] = x;
    offset[1] = y;
  }

  @Override
  public final boolean isVisible() {
    return false;
  }

  @Override
  public final void draw(Canvas canvas, Matrix matrix, float[] touch, float length, boolean isPressed) {
    updateTransform();
    canvas.save();
    // The view matrix is applied on top of the marker transform, and restore removes it so later
    // canvas drawing is unaffected.
    canvas.concat(matrix);
    final ImageLayer layer = markerData;
    final Matrix transform = this.transform;
    final Bitmap bitmap = this.bitmap;
    final int[] indices = this.indices;
    final Bitmap overlayBitmap = this.overlayBitmap;
    // The layer's matrix is overwritten with this marker's transform before the effect draws with
    // it.
    layer.setMatrix(transform);
    layer.effect.draw(canvas, ImageLayer.DEFAULT_PAINT, layer.matrix,
        bitmap, indices, overlayBitmap, layer);
    canvas.restore();
  }

  @Override
  public final void setSelected(boolean selected) {}

  @Override
  public final float[] getPosition() {
    // Returns the internal array, so changing its contents moves the marker without setting dirty.
    return offset;
  }

  @Override
  public final boolean hitTest(float[] point,
      float[] scratchPoint, float[] scratchRect, MatrixImageView miv) {
    updateTransform();
    // mapRect gives the axis-aligned box around the transformed bounds, so a 100×100 square
    // rotated 45° is hit anywhere in a box about 141 wide.
    RectF box = new RectF(bounds);
    transform.mapRect(box);
    // The point is copied because mapPoints maps in place and the caller's array must stay
    // unchanged.
    float[] startPoint = new float[2];
    startPoint[0] = point[0];
    startPoint[1] = point[1];
    miv.getInverseImageMatrix().mapPoints(startPoint);
    return box.contains(startPoint[0], startPoint[1]);
  }

  public final ImageLayer getMarkerData() {
    return markerData;
  }

  public final void setRotation(float rotation) {
    this.dirty = true;
    this.rotation = rotation;
  }

  /**
   * Copies data from the given marker.

   * @param deselectedMarker Marker to copy data from.
   */
  public final void copyFrom(BeardMarker deselectedMarker) {
    setRotation(deselectedMarker.rotation);
    setScale(deselectedMarker.scale);
    setPosition(deselectedMarker.offset[0],
        deselectedMarker.offset[1]);
  }

  /**
   * Uses transform as last rebuilt by draw or hitTest; res = transform · invertedMatrix, the
   * marker's motion relative to baseMatrix.
   */
  public final void applyTransform() {
    Matrix res = new Matrix(transform);
    res.preConcat(invertedMatrix);
    ImageLayer target = markerData;
    float centerX = offset[0];
    float centerY = offset[1];
    float scale = this.scale;
    float rotation = this.rotation;
    target.extraMatrix = res;
    target.posX = centerX;
    target.posY = centerY;
    target.scale = scale;
    target.rotation = rotation;
  }
}
