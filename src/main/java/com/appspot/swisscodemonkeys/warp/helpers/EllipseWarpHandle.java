/*
 * Draws and edits a tilted ellipse over a face. Two axis ends, focusA and focusB, start from the
 * face top and chin and set the center, the tilt and radiusY. handlePoint is a point on the
 * outline and sets radiusX. updateTransform builds toLocalMatrix, which maps image space to a
 * frame centered on the ellipse with the axis on y, and updateBounds then reads both radii in that
 * frame, so it must run after updateTransform. hitTest picks the point a touch grabs, and
 * setPosition moves it only while setSelected(true) holds.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.effects.app.MatrixImageView;
import com.zalnonex.image.marker.MarkerItem;
import com.zalnonex.image.marker.MarkerPaints;

/**
 * Ellipsoid marker to adjust warp transformations.
 */
public final class EllipseWarpHandle implements MarkerItem {
    private final String topLabel;
    private final String bottomLabel;
    private final float strokeScale;
    private final Paint textPaint;
    private final Paint outlinePaint;
    private final Paint dashPaint;
    private final Paint fillPaint;
    /**
     * Set by setSelected; while false, setPosition ignores all moves.
     */
    private boolean enabled;
    /**
     * Refers to focusA, focusB or handlePoint itself, as chosen by hitTest, so writes in
     * setPosition move that point directly; null after a missed hit test.
     */
    private float[] activePoint;

    private float[] center = new float[2];
    private float[] scratchPoint = new float[2];
    /**
     * When focusB lies below focusA, this end maps to (0, -radiusY) and focusB to (0, +radiusY) in
     * the local frame.
     */
    public float[] focusA = new float[]{100, 100};
    public float[] focusB = new float[]{252, 291};
    /**
     * A point on the outline; its local coordinates fix radiusX in updateBounds.
     */
    public float[] handlePoint = new float[]{200, 140};

    private float[] localPoint = new float[2];
    private RectF ovalBounds = new RectF();
    private RectF scaledBounds = new RectF();
    private Matrix toLocalMatrix = new Matrix();
    private Matrix toWorldMatrix = new Matrix();
    private float rotation;
    private float radiusX;
    private float radiusY;
    /**
     * Holds the ellipse center after updateTransform; draw translates the canvas by it.
     */
    private float[] offset = new float[2];
    private float[] matrixValues = new float[9];

    public EllipseWarpHandle(FaceParamsWrapper params, String topLabel, String bottomLabel, float strokeScale) {
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;
        this.strokeScale = strokeScale;

        textPaint = MarkerPaints.createPaint(strokeScale);

        // Dash and gap have equal length, and the two dashed paints differ in phase by dp, so the
        // black dashes of outlinePaint fill the gaps of dashPaint.
        float dp = 10 * strokeScale;
        dashPaint = MarkerPaints.createPaint(strokeScale);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dp, dp}, dp));

        outlinePaint = MarkerPaints.createPaint(strokeScale);
        outlinePaint.setColor(0xff000000);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{dp, dp}, 0));

        fillPaint = new Paint();
        fillPaint.setColor(0xaa000000);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // Copies values, so the handle never shares arrays with params.
        System.arraycopy(params.top, 0, focusA, 0, 2);
        System.arraycopy(params.chin, 0, focusB, 0, 2);
        System.arraycopy(params.ellipseRight, 0, handlePoint, 0, 2);

        // updateTransform must come first, because updateBounds maps handlePoint through the
        // toLocalMatrix it builds.
        updateTransform();
        updateBounds();
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, float[] handleArea, float scale, boolean selected) {
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Only the translation and scale entries of the view matrix are read; rotation or skew in
        // it is ignored.
        matrix.getValues(matrixValues);
        canvas.translate(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
        canvas.scale(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
        canvas.translate(offset[0], offset[1]);
        canvas.rotate(rotation);
        // Coordinates below are multiplied by scale while the canvas shrinks by 1/scale, so
        // positions cancel out but stroke widths, dot radius and text size end up divided by
        // scale. With scale 2, radiusY 50 is drawn at 100, which is still 50 image units, while a
        // 3-unit dot shrinks to 1.5.
        canvas.scale(1.0f / scale, 1.0f / scale);

        scaledBounds.left = ovalBounds.left * scale;
        scaledBounds.top = ovalBounds.top * scale;
        scaledBounds.right = ovalBounds.right * scale;
        scaledBounds.bottom = ovalBounds.bottom * scale;

        canvas.drawOval(scaledBounds, dashPaint);
        canvas.drawOval(scaledBounds, outlinePaint);

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float d = 3 * strokeScale;
        // The top and bottom dots mark the ends that hitTest lets the user grab.
        canvas.drawCircle(0, -radiusY * scale, d, textPaint);
        canvas.drawCircle(0, radiusY * scale, d, textPaint);
        canvas.drawCircle(-radiusX * scale, 0, d, textPaint);
        canvas.drawCircle(radiusX * scale, 0, d, textPaint);
        textPaint.setStyle(Paint.Style.FILL);

        drawLabel(canvas, scale, bottomLabel, 1.0f, 1.5f);
        drawLabel(canvas, scale, topLabel, -1.0f, -0.5f);

        textPaint.setStyle(Paint.Style.STROKE);
        canvas.restore();
    }

    private void drawLabel(Canvas canvas, float scale, String text, float sign, float baseLineFactor) {
        float textWidth = textPaint.measureText(text);
        float padding = 2 * strokeScale;
        // Example with textSize 20 and scale 1: the bottom baseline lies at radiusY + 30, so its
        // box starts at radiusY + 10 - padding. The top baseline lies at -radiusY - 10, so its box
        // ends at -radiusY - 10 + padding. Both labels sit half a text height off the ellipse.
        float y = sign * radiusY * scale + baseLineFactor * textPaint.getTextSize();
        float x = -textWidth / 2;

        canvas.drawRect(x - padding, y - textPaint.getTextSize() - padding, x + textWidth + padding, y + padding, fillPaint);
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public final void setSelected(boolean selected) {
        this.enabled = selected;
        // Deselecting moves the handle back to the end of the minor axis, dropping where it was
        // dragged along the outline.
        if (!selected) {
            snapHandleToCenter();
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        if (enabled && activePoint != null) {
            activePoint[0] = x;
            activePoint[1] = y;
            // radiusY still holds the old half-length here, so the snapped handle lands at
            // radiusX·newLength/(2·oldRadiusY) from the center. After updateBounds the ratio
            // radiusX/radiusY is therefore kept. Example: radiusX 50, radiusY 100, new length 300
            // gives a handle at 75 and radiusY 150.
            if (activePoint != handlePoint) {
                snapHandleToCenter();
            } else {
                localPoint[0] = handlePoint[0];
                localPoint[1] = handlePoint[1];
                toLocalMatrix.mapPoints(localPoint);

                // keep the side handle within 95% of the major radius
                boolean wrong = false;
                if (localPoint[1] > radiusY * 0.95f) {
                    localPoint[1] = radiusY * 0.95f;
                    wrong = true;
                }
                if (localPoint[1] < radiusY * -0.95f) {
                    localPoint[1] = radiusY * -0.95f;
                    wrong = true;
                }
                // The bound keeps 1 - y²/radiusY² at 0.0975 or more in updateBounds, so radiusX
                // stays finite; only a clamped handle is written back.
                if (wrong) {
                    toWorldMatrix.mapPoints(localPoint);
                    handlePoint[0] = localPoint[0];
                    handlePoint[1] = localPoint[1];
                }
            }

            updateTransform();
            updateBounds();
        }
    }

    /**
     * Takes image coordinates, unlike hitTest, which takes view coordinates; the strict test
     * counts points on the outline as outside.
     */
    public final boolean containsPoint(float[] point) {
        localPoint[0] = point[0];
        localPoint[1] = point[1];
        toLocalMatrix.mapPoints(localPoint);
        return Math.pow(localPoint[0] / radiusX, 2.0d) + Math.pow(localPoint[1] / radiusY, 2.0d) < 1.0d;
    }

    @Override
    public final boolean hitTest(float[] point, float[] offset, float[] result, MatrixImageView view) {
        localPoint[0] = point[0];
        localPoint[1] = point[1];
        // Maps view coordinates to image coordinates, then to the ellipse frame.
        view.getInverseImageMatrix().mapPoints(localPoint);
        toLocalMatrix.mapPoints(localPoint);

        // Turns a touch radius of 25*strokeScale screen pixels into image units. At 2x zoom,
        // mapRadius(1) is 2, so with strokeScale 1 the radius is 12.5.
        float scale = 1.0f / view.matrix.mapRadius(1);
        float distance = 25 * strokeScale * scale;
        // The bottom end is tested first, so when both ends are in reach, focusB wins.
        if (PointMath.distance(localPoint, new float[]{0, radiusY}) < distance) {
            return setActivePoint(focusB, result, view.matrix);
        }
        if (PointMath.distance(localPoint, new float[]{0, -radiusY}) < distance) {
            return setActivePoint(focusA, result, view.matrix);
        }

        if (localPoint[1] == 0) {
            scratchPoint[0] = radiusX;
            scratchPoint[1] = 0;
        }
        if (localPoint[0] == 0) {
            scratchPoint[0] = 0;
            scratchPoint[1] = radiusY;
        }

        // Intersects the ray from the center through the touch with the outline: putting y = kx
        // into the ellipse equation gives x² = r2. Example: radii 50 and 100, touch at (30, 30): k
        // = 1, r2 = 2000, so the outline point is about (44.7, 44.7), roughly 20.8 from the touch.
        float k = localPoint[1] / localPoint[0];
        float px2 = radiusX * radiusX;
        float py2 = radiusY * radiusY;
        float r2 = px2 * py2 / (px2 * k * k + py2);

        scratchPoint[0] = localPoint[0] > 0 ? (float) Math.sqrt(r2) : -(float) Math.sqrt(r2);
        scratchPoint[1] = k * scratchPoint[0];
        if (PointMath.distance(localPoint, scratchPoint) < distance) {
            // A touch near the outline moves the side handle onto that outline point in world
            // coordinates and makes it the dragged point; radiusX is unchanged.
            handlePoint[0] = scratchPoint[0];
            handlePoint[1] = scratchPoint[1];
            toLocalMatrix.invert(toWorldMatrix);
            toWorldMatrix.mapPoints(handlePoint);
            return setActivePoint(handlePoint, result, view.matrix);
        }

        // A miss clears the drag target, so later setPosition calls do nothing.
        activePoint = null;
        return false;
    }

    @Override
    public final float[] getPosition() {
        // The same array is returned on each call and overwritten by the next.
        center[0] = (focusA[0] + focusB[0]) / 2;
        center[1] = (focusA[1] + focusB[1]) / 2;
        return center;
    }

    private boolean setActivePoint(float[] point, float[] result, Matrix matrix) {
        activePoint = point;
        // result, when given, gets the point in view coordinates; the active point itself stays in
        // image coordinates.
        if (result != null) {
            result[0] = point[0];
            result[1] = point[1];
            matrix.mapPoints(result);
        }
        return true;
    }

    private void updateBounds() {
        localPoint[0] = handlePoint[0];
        localPoint[1] = handlePoint[1];
        toLocalMatrix.mapPoints(localPoint);

        radiusY = PointMath.distance(focusA, focusB) / 2;
        // Solves x²/radiusX² + y²/radiusY² = 1 for radiusX. Example: radiusY 50, handle at local
        // (30, 40): 1 - 1600/2500 = 0.36, and 900/0.36 = 2500, so radiusX is 50.
        radiusX = (float) Math.sqrt((localPoint[0] * localPoint[0]) / (1 - (localPoint[1] * localPoint[1]) / (radiusY * radiusY)));
        ovalBounds.set(-radiusX, -radiusY, radiusX, radiusY);
    }

    private void updateTransform() {
        float dx = focusB[0] - focusA[0];
        float dy = focusB[1] - focusA[1];

        // Turns the focusA-to-focusB vector onto +y. Example: dx and dy of 100 give 45 degrees,
        // and rotating (100, 100) by 45 gives (0, 141.4). When dy is 0, atan of the infinite ratio
        // gives ±90 degrees.
        float angle = 180.0f * (float) Math.atan(dx / dy) / (float) Math.PI;
        offset[0] = -(focusA[0] + focusB[0]) / 2;
        offset[1] = -(focusA[1] + focusB[1]) / 2;

        toLocalMatrix.setTranslate(offset[0], offset[1]);
        toLocalMatrix.postRotate(angle);

        // draw rotates the opposite way to carry local geometry back to the image, and offset
        // changes from minus the center to the center.
        rotation = -angle;
        offset[0] = -offset[0];
        offset[1] = -offset[1];
        toLocalMatrix.invert(toWorldMatrix);
    }

    /**
     * Places the side handle on the ellipse at the end of its minor axis.
     */
    public final void snapHandleToCenter() {
        // Offsets the handle perpendicular to v = focusB - focusA, by (vy,
        // -vx)·radiusX/(2·radiusY), that is radiusX·|v|/(2·radiusY) from the center.
        float dx = radiusX * (focusB[0] - focusA[0]);
        float dy = radiusX * (focusB[1] - focusA[1]);

        dx = -dx / (radiusY * 2);
        dy = dy / (radiusY * 2);

        handlePoint[0] = (focusA[0] + focusB[0]) / 2 + dy;
        handlePoint[1] = (focusA[1] + focusB[1]) / 2 + dx;
    }
}
