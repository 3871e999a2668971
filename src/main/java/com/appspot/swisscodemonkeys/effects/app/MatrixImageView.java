/*
 * Draws one drawable at its intrinsic size through a matrix of uniform scale and translation,
 * clipped to the padded area. fitMatrix keeps the scale between fitting the whole image and 8
 * times the larger fit factor. It centers the image on any axis where the image is smaller than
 * the area and otherwise stops the edges from leaving gaps. The result is set at once or handed to
 * a MatrixAnimator, and the inverse is rebuilt lazily after invalidateMatrix.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.Arrays;

public class MatrixImageView extends View {
  public Drawable drawable;
  /**
   * Any code that changes matrix must call invalidateMatrix, or getInverseImageMatrix returns a
   * stale inverse.
   */
  public final Matrix matrix = new Matrix();
  private final Matrix inverseMatrix = new Matrix();

  private boolean inverseDirty;
  /**
   * Set by fitDrawable and cleared on entry to fitMatrix. fitDrawable calls fitMatrix itself only
   * when snapToFit, which subclasses may override, returned without reaching it.
   */
  private boolean needsLayout;

  MatrixAnimator animation;

  private void fitDrawable() {
    needsLayout = true;
    snapToFit();
    if (needsLayout) {
      fitMatrix(false, false);
    }
  }

  public final void translateBy(float x, float y) {
    // Not clamped here; the borders and scale are checked only when fitMatrix runs again.
    matrix.postTranslate(x, y);
    invalidateMatrix();
  }

  final void fitMatrix(boolean resetScale, boolean animated) {
    needsLayout = false;
    // reset if there is no surface to layout on
    if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0
        || getWidth() == 0 || getHeight() == 0) {
      matrix.reset();
      invalidateMatrix();
      return;
    }

    float[] oldValues = new float[9];
    matrix.getValues(oldValues);

    int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    float widthFit = (float) availableWidth / (float) drawable.getIntrinsicWidth();
    float heightFit = (float) availableHeight / (float) drawable.getIntrinsicHeight();

    // fit within view
    float fittedScale = Math.min(widthFit, heightFit);

    // check the scale ranges
    float[] newMatrixValues = new float[9];
    matrix.getValues(newMatrixValues);
    // The matrix is treated as uniform scale plus translation, and the average of its two diagonal
    // entries is taken as the current scale.
    float scale = (newMatrixValues[0] + newMatrixValues[4]) / 2f;

    float minScale = fittedScale;
    // Example: a 2000x1000 image in a 1000x800 view with no padding gives widthFit 0.5, heightFit
    // 0.8, a fitted scale of 0.5 and a maxScale of 6.4. At scale 0.5 the image is 1000x500, so it
    // sits at x 0 and y 150.
    float maxScale = Math.max(widthFit, heightFit) * 8;
    float newScale;
    if (resetScale) {
      newScale = fittedScale;
    } else if (scale < minScale) {
      // Raising the scale leaves the translation alone; the border checks below recompute it, and
      // at the fitted scale at least one axis is centered.
      newScale = minScale;
    } else if (scale > maxScale) {
      // Example for x: a view center of 500, a translation of -1000, a scale of 8 and a maxScale
      // of 6.4 give k 0.8 and a new translation of -700.
      newScale = maxScale;
      // keep the center position stable when changing the scale
      float px = getPaddingLeft() + availableWidth / 2f;
      float py = getPaddingTop() + availableHeight / 2f;
      // Scaling by k = maxScale / scale around (px, py) moves the translation t to px - (px - t)
      // * k, which equals t + (px - t) * (1 - k).
      newMatrixValues[Matrix.MTRANS_X] += ((px - newMatrixValues[Matrix.MTRANS_X]) * (1 - maxScale
          / scale));
      newMatrixValues[Matrix.MTRANS_Y] += ((py - newMatrixValues[Matrix.MTRANS_Y]) * (1 - maxScale
          / scale));
    } else {
      newScale = scale;
    }

    newMatrixValues[Matrix.MSCALE_X] = newScale;
    newMatrixValues[Matrix.MSCALE_Y] = newScale;

    final float scaledWidth = drawable.getIntrinsicWidth() * newScale;
    final float scaledHeight = drawable.getIntrinsicHeight() * newScale;

    // check borders
    // an image smaller than the view is centered, a larger one may not leave gaps at its edges
    if (newScale <= widthFit) {
      // image fits horizontally
      newMatrixValues[Matrix.MTRANS_X] = ((availableWidth - scaledWidth) / 2f + getPaddingLeft());
    } else {
      // The smallest allowed translation puts the image's right edge on the right padding: a
      // 3000-pixel-wide image in a 1000-pixel view may move between -2000 and 0.
      float leftEdge = getWidth() - getPaddingRight() - scaledWidth;
      if (newMatrixValues[Matrix.MTRANS_X] > getPaddingLeft()) {
        newMatrixValues[Matrix.MTRANS_X] = getPaddingLeft();
      } else if (newMatrixValues[Matrix.MTRANS_X] < leftEdge) {
        newMatrixValues[Matrix.MTRANS_X] = leftEdge;
      }
    }

    if (newScale <= heightFit) {
      // image fits vertically
      newMatrixValues[Matrix.MTRANS_Y] = (getPaddingTop() + (availableHeight - scaledHeight) / 2f);
    } else {
      float bottomEdge = getHeight() - getPaddingBottom() - scaledHeight;
      if (newMatrixValues[Matrix.MTRANS_Y] > getPaddingTop()) {
        newMatrixValues[Matrix.MTRANS_Y] = getPaddingTop();
      } else if (newMatrixValues[Matrix.MTRANS_Y] < bottomEdge) {
        newMatrixValues[Matrix.MTRANS_Y] = bottomEdge;
      }
    }

    // only redraw if nothing has changed
    if (Arrays.equals(oldValues, newMatrixValues)) {
      invalidate();

    } else {
      if (animated) {
        // The matrix keeps its old values here. MatrixAnimator gets both arrays, and the stored
        // reference lets a touch or cancelAnimation drop it.
        animation = new MatrixAnimator(this, oldValues, newMatrixValues);
        animation.start();
      } else {
        matrix.setValues(newMatrixValues);
        invalidateMatrix();
      }
    }
  }

  public final Matrix getInverseImageMatrix() {
    if (inverseDirty) {
      // The inverse is recomputed only on the first call after the matrix changed.
      matrix.invert(inverseMatrix);
      inverseDirty = false;
    }
    return inverseMatrix;
  }

  public void snapToFit() {
    fitMatrix(true, false);
  }

  final void cancelAnimation() {
    animation = null;
  }

  public final void invalidateMatrix() {
    inverseDirty = true;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (drawable != null) {
      canvas.save();
      canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight()
          - getPaddingBottom());
      canvas.concat(matrix);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fitDrawable();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch drops the animation reference, and returning true keeps the rest of the gesture
    // coming to this view.
    animation = null;
    return true;
  }

  public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MatrixImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MatrixImageView(Context context) {
    this(context, null, 0);
  }

  static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

  public void setDrawable(Drawable drawable) {
    // A replacement with the same intrinsic size keeps the current zoom and pan; anything else,
    // including null on either side, snaps to fit.
    boolean sizeChanged = drawable == null || this.drawable == null
        || drawable.getIntrinsicWidth() != this.drawable.getIntrinsicWidth()
        || drawable.getIntrinsicHeight() != this.drawable.getIntrinsicHeight();
    this.drawable = drawable;
    if (sizeChanged) {
      fitDrawable();
    } else {
      invalidate();
    }
  }
}
