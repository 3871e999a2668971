package com.zalnonex.image.marker;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.effects.app.MatrixImageView;

/**
 * A marker placed in image coordinates through getPosition and setPosition. draw and hitTest
 * receive positions already mapped into view coordinates.
 */
public interface MarkerItem {
    void setPosition(float x, float y);

    /**
     * zoomed is true for the copy drawn inside the lens.
     */
    @SuppressWarnings("BooleanParameter") // internal API
    void draw(Canvas c, Matrix m, float[] mappedPosition, float mappedRadius, boolean zoomed);

    @SuppressWarnings("BooleanParameter") // internal API
    void setSelected(boolean highlighted);

    /**
     * Performs a hit test on the marker with given dimensions.
     *
     * @param position  point to test, in ImageView coordinates
     * @param center    marker center, in ImageView coordinates
     * @param hitPoint  marker center, in ImageView coordinates
     * @param imageView the image view to do this hit-test on
     * @return true if the point hits the marker.
     */
    boolean hitTest(float[] position, float[] center, float[] hitPoint, MatrixImageView imageView);

    float[] getPosition();

    boolean isVisible();
}
