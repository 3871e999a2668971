package com.zalnonex.image.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnonex.image.textoverlay.ImageOverlay;
import com.zalnonex.image.textoverlay.StateSaver;
import com.zalnonex.image.textoverlay.TextOverlayModel;

/**
 * A Layer that draws a text.
 */
public final class TextLayer extends AbstractLayer {
    /**
     * The object holding this layer's text state.
     */
    public final TextOverlayModel textState = new TextOverlayModel();

    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * The controller needs a listener, but drawContent reads textState.bitmap directly.
     */
    private final ImageOverlay listener = new NoOpTextOverlayListener(this);

    /**
     * Bitmap drawing helper that provides a Bitmap for this layer.
     */
    public final StateSaver textController = new StateSaver(textState, listener);

    public TextLayer(int width, int height) {
        this(width, height, null);
    }

    public TextLayer(int width, int height, String name) {
        super(name);
        paint.setFilterBitmap(true);

        // Set initial text state, position and default text options.
        textState.width = width;
        textState.height = height;
        textState.setPosition(width / 2, height / 2);
        textState.style.alignment = Paint.Align.CENTER;
        // Text size is 10% of height, so 600 gives 60. The model scale is 5%, giving 30.
        textState.textSize = height * 0.1f;
        textState.scale = height * 0.05f;

        textController.width = width;
        textController.height = height;
        textController.update(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setScale(float scale) {
        float oldScale = this.scale;
        super.setScale(scale);
        float factor = scale / oldScale;

        // Resize the text by the square of the scale change, but not below the minimum text size.
        textController.cache = null;
        if (textController.model.isScalable()) {
            // For example, a scale change from 1 to 2 turns text size 40 into 160.
            textController.model.setTextSize(Math.max(textController.model.getMinTextSize(),
                    factor * (textController.model.getTextSize() * factor)));
            textController.update(false);
        }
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
        Bitmap bitmap = textState.bitmap;
        // No bitmap gives empty bounds, which touch cannot hit.
        if (bitmap == null) {
            bounds.setEmpty();
        } else {
            float textWidth = textController.bounds.width();
            float textHeight = textController.bounds.height();
            // Center the bitmap on x, y, then rotate around that center.
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(x, y);

            // Bounds of the text only, as the bitmap may contain extra padding.
            bounds.set(bitmap.getWidth() / 2 - textWidth / 2, bitmap.getHeight() / 2 - textHeight / 2, bitmap.getWidth() / 2 + textWidth / 2,
                    bitmap.getHeight() / 2 + textHeight / 2);
            // Before mapping, a 200 by 100 bitmap with 120 by 40 text gives 40,30 to 160,70. After
            // rotation, this becomes the enclosing axis-aligned box.
            matrix.mapRect(bounds);

            paint.setAlpha(Math.min(Math.max(0, (int) (255 * alpha)), 255));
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
