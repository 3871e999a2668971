/*
 * A marker drawn as a shallow curve whose lowest point touches its anchor, with no center cross
 * and a hit area fitted to that shape. Its size is 40 by 17 before scaling.
 */
package com.zalnonex.image.marker;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.effects.app.MatrixImageView;

public final class ArcMarker extends ShapeMarker {
    public ArcMarker(float x, float y, String label, float scale) {
        super(x, y, label, 40, 17, scale);
    }

    @Override protected final void drawShape(Canvas c, float[] mappedPosition) {
        // The oval box runs from two heights above the point down to the point. Starting at 130
        // degrees and sweeping back 80 draws only the bottom of the oval, so the curve dips to the
        // anchor.
        c.drawArc(new RectF(
                mappedPosition[0] - width / 2f,
                mappedPosition[1] - height * 2f,
                mappedPosition[0] + width / 2f,
                mappedPosition[1]),
                130, -80, false, paint);
    }

    @Override protected final void drawCross(Canvas c, float[] mappedPosition){
        // no cross for arc marks.
    }

    @Override
    public final boolean hitTest(float[] imPos, float[] markerPos, float[] returnPos, MatrixImageView imView) {
        float dx = imPos[0] - markerPos[0];
        float dy = imPos[1] - markerPos[1];

        // Hits lie within half a width on either side, up to one height above the anchor and less
        // than half a height below it; at scale 1 that is |dx| < 20 and -17 < dy < 8.5.
        return Math.abs(dx) < width / 2.0f
                && -dy < height
                && dy < 0.5 * height;
    }
}
