package com.zalnonex.image.marker;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paints for drawing markers: white, anti-aliased outlines whose stroke width and text size grow
 * with scale (the screen density).
 */
public final class MarkerPaints {
    private MarkerPaints() {
    }

    public static Paint createPaint(float scale) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, 2 * scale));
        paint.setTextSize(14 * scale);
        return paint;
    }
}
