/*
 * Ordered list of 2D points, each a two-element float array. It can start empty, from a
 * rectangle's four corners, or as a matrix-mapped copy of another polygon, and it provides an
 * axis-aligned bounding box and a text form.
 */
package com.appspot.swisscodemonkeys.warp.geometry;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Polygon {
    private final List<float[]> points;

    public Polygon() {
        this.points = new ArrayList<float[]>();
    }

    public Polygon(RectF rect) {
        this.points = new ArrayList<float[]>(4);

        // Corners go left-top, right-top, right-bottom, left-bottom, so consecutive points are
        // adjacent corners.
        this.points.add(new float[] { rect.left, rect.top });
        this.points.add(new float[] { rect.right, rect.top });
        this.points.add(new float[] { rect.right, rect.bottom });
        this.points.add(new float[] { rect.left, rect.bottom });
    }

    public Polygon(Polygon polygon, Matrix matrix) {
        this.points = new ArrayList<float[]>(polygon.points.size());

        Iterator<float[]> iterator = polygon.points.iterator();
        while (iterator.hasNext()) {
            float[] point = iterator.next();

            // Each point is copied into a fresh array before mapping, so mapPoints never alters
            // the source polygon; a null matrix yields a plain copy.
            float[] mapped = { point[0], point[1] };
            if (matrix != null) {
                matrix.mapPoints(mapped);
            }
            this.points.add(mapped);
        }
    }

    private static String formatPoint(float[] point) {
        return "[" + point[0] + ", " + point[1] + "]";
    }

    public final RectF getBounds() {
        if (this.points.size() <= 0) {
            throw new IllegalStateException("Cannot return bounding rectangle for empty polygon");
        }

        // The extremes start at opposite ends of the float range so the first point sets all four.
        // For points (1, 5) and (3, 2) this yields left 1, top 2, right 3, bottom 5.
        float l = Float.MAX_VALUE, r = -Float.MAX_VALUE, t = Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (float[] point : this.points) {
            if (point[0] < l) {
                l = point[0];
            }
            if (point[0] > r) {
                r = point[0];
            }
            if (point[1] < t) {
                t = point[1];
            }
            if (point[1] > b) {
                b = point[1];
            }
        }
        return new RectF(l, t, r, b);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        // Needs at least one point, because get(0) throws on an empty polygon.
        builder.append(formatPoint(this.points.get(0)));
        for (int i = 1; i < this.points.size(); ++i) {
            builder.append(", " + formatPoint(this.points.get(i)));
        }

        return builder.toString();
    }
}
