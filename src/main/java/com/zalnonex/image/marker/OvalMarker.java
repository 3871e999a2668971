/*
 * An ellipse marker centered on its position. It has the caller's width and a fixed height of 22,
 * both multiplied by scale. It keeps ShapeMarker's rectangular hit test.
 */
package com.zalnonex.image.marker;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class OvalMarker extends ShapeMarker {
    public OvalMarker(float x, float y, String label, float width, float scale) {
        super(x, y, label, width, 22, scale);
    }

    @Override protected final void drawShape(Canvas c, float[] mappedPosition) {
        c.drawOval(new RectF(
                mappedPosition[0] - width / 2f,
                mappedPosition[1] - height / 2f,
                mappedPosition[0] + width / 2f,
                mappedPosition[1] + height / 2f),
                paint);
    }
}
