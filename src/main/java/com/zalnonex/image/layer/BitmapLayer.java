/*
 * Draws a bitmap with its top-left at the layer's (x, y), scaled and rotated about the point half
 * its size from there, and records where it landed in bounds for hit-testing.
 */
package com.zalnonex.image.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Layer that draws a bitmap.
 */
public final class BitmapLayer extends AbstractLayer {
    public Bitmap bitmap;
    private float width, height;
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Only the copy constructor sets this; when true the bounds are taken before rotation,
     * otherwise they enclose the rotated bitmap.
     */
    private boolean updateBoundsFirst;

    /**
     * A layer showing the bitmap at its own size.
     */
    public BitmapLayer(String name, Bitmap bitmap) {
        super(name);
        paint.setFilterBitmap(true);
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public BitmapLayer(BitmapLayer other) {
        super(other);
        paint.setFilterBitmap(true);
        bitmap = other.bitmap;
        width = other.width;
        height = other.height;
        updateBoundsFirst = other.updateBoundsFirst;
    }

    private void updateBounds() {
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
    }

    //
    // Implementation.
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public final void drawContent(Canvas canvas) {
        matrix.reset();

        if (bitmap == null) {
            bounds.setEmpty();
        } else {
            // width and height are fixed at construction, so a bitmap assigned later is stretched
            // to the original size; otherwise this scale is 1.
            matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
            matrix.postTranslate(x, y);

            float centerX = x + width / 2f;
            float centerY = y + height / 2f;

            // Example: a 100x50 bitmap at (10, 20) with scale 2 pivots on (60, 45) and spans (-40,
            // -5) to (160, 95).
            matrix.postScale(scale, scale, centerX, centerY);

            if (updateBoundsFirst) {
                updateBounds();
            }

            matrix.postRotate(rotation, centerX, centerY);

            if (!updateBoundsFirst) {
                updateBounds();
            }

            // Clamps alpha to 0..255, so 1.2 gives 255 and -0.5 gives 0.
            paint.setAlpha(Math.min(Math.max(0, (int) (alpha * 255)), 255));

            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RectF getBounds() {
        return bounds;
    }
}
