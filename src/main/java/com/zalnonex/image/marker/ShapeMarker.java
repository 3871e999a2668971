/*
 * A rectangle marker that keeps an image-space position and a scaled size. It draws at whatever
 * view-space point the caller passes in. Subclasses replace drawShape, drawCross and hitTest to
 * change the outline and the hit area. draw keeps the shared order: optional rotation, then shape,
 * then cross, then a centered label when zoomed.
 */
package com.zalnonex.image.marker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.appspot.swisscodemonkeys.effects.app.MatrixImageView;

public class ShapeMarker implements MarkerItem {
    /**
     * Position in image coordinates. getPosition returns this array itself, so writing into the
     * returned array moves the marker.
     */
    protected float[] position = new float[2];
    /**
     * The public constructor replaces the 40 by 40 default with the given size times scale.
     */
    protected float width = 40, height = 40;
    protected float rotation = 0;
    protected Paint paint;
    protected Paint outlinePaint;
    protected String label;
    protected final float scale;

    /**
     * The outline stroke is 2 × max(1, 2 × scale), so it is never below 2: scale 0.25 gives 2 and
     * scale 3 gives 12.
     */
    private ShapeMarker(float x, float y, String label, float scale) {
        position[0] = x;
        position[1] = y;
        this.label = label;
        paint = MarkerPaints.createPaint(scale);

        outlinePaint = MarkerPaints.createPaint(scale);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(2 * Math.max(1, 2 * scale));
        this.scale = scale;
    }

    public ShapeMarker(float x, float y, String label, float width, float height, float scale) {
        this(x, y, label, scale);
        this.width = width * scale;
        this.height = height * scale;
    }

    @Override
    public final void setPosition(float x, float y) {
        position[0] = x;
        position[1] = y;
    }

    @Override
    public final void draw(Canvas c, Matrix m, float[] mappedPosition, float mappedRadius, boolean zoomed) {
        // Rotation pivots on the mapped point by translating there, rotating, and translating
        // back. Save and restore are skipped when rotation is zero.
        boolean localRotate = rotation != 0;
        if (localRotate) {
            c.save(Canvas.MATRIX_SAVE_FLAG);
            c.translate(mappedPosition[0], mappedPosition[1]);
            c.rotate(rotation);
            c.translate(-mappedPosition[0], -mappedPosition[1]);
        }

        drawShape(c, mappedPosition);
        drawCross(c, mappedPosition);

        // Text needs filled glyphs, so the paint is set to FILL for the label and back to STROKE
        // after it. The label sits below the center by half the height plus one text size.
        if (zoomed && label != null) {
            paint.setStyle(Paint.Style.FILL);
            float textWidth = paint.measureText(label);
            float textHeight = paint.getTextSize();
            c.drawText(label, mappedPosition[0] - textWidth/2.0f, mappedPosition[1] + textHeight + height/2.0f, paint);
            paint.setStyle(Paint.Style.STROKE);
        }

        if (localRotate) {
            c.restore();
        }
    }

    /**
     * Each arm reaches 5 × scale from the center, for example 10 px each way at scale 2.
     */
    protected void drawCross(Canvas c, float[] mappedPosition) {
        final float d = 5 * scale;
        c.drawLine(mappedPosition[0] - d, mappedPosition[1], mappedPosition[0] + d, mappedPosition[1], paint);
        c.drawLine(mappedPosition[0], mappedPosition[1] - d, mappedPosition[0], mappedPosition[1] + d, paint);
    }

    @SuppressWarnings("BooleanParameter") // internal API
    @Override
    public final void setSelected(boolean highlighted) {
    }

    @Override
    public boolean hitTest(float[] imPos, float[] markerPos, float[] returnPos, MatrixImageView imView) {
        float dx = imPos[0] - markerPos[0];
        float dy = imPos[1] - markerPos[1];
        return Math.abs(dx) < width / 2.0f && Math.abs(dy) < height / 2.0f;
    }

    @Override
    public final float[] getPosition() {
        return position;
    }

    protected void drawShape(Canvas c, float[] mappedPosition) {
        c.drawRect(
                mappedPosition[0] - width / 2f, mappedPosition[1] - height / 2f,
                mappedPosition[0] + width / 2f, mappedPosition[1] + height / 2f,
                paint);
    }

    /**
     * Recolors the single paint that draws the shape, cross and label, so all three turn white or
     * red together.
     */
    public final void setHighlighted(boolean highlighted) {
        paint.setColor(highlighted ? Color.WHITE : Color.RED);
    }

    @Override
    public final boolean isVisible() {
        return true;
    }
}
