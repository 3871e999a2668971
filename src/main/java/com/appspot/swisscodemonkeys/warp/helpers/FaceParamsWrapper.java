/*
 * Expands an EffectDef into twelve face points held as mutable float pairs. Each point is taken
 * from the params when present and otherwise derived from points already computed. The constructor
 * assigns fields in dependency order: eyes, their midpoint, chin, ears, nose, mouth and top, then
 * the two ellipse points. allPoints holds the same arrays as the fields, so scale() moves every
 * point, the width and the height in place, while params keeps its original values.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.PointProto;
import com.appspot.swisscodemonkeys.warp.proto.PointProtoBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Face points derived from face params. Some of those points are given directly by the params
 * and some are inferred from the other points.
 */
public class FaceParamsWrapper  {
  private static final String TAG = FaceParamsWrapper.class.getSimpleName();

  /**
   * Left unscaled; EntryStore reads its has flags to decide which points to persist.
   */
  final EffectDef params;

  public final float[] leftEye;
  public final float[] rightEye;
  public final float[] chin;
  public final float[] mouth;
  final float[] leftEar;
  final float[] rightEar;
  private final float[] midEar;
  private final float[] nose;
  final float[] top;
  public final float[] mid;
  final float[] ellipseRight;
  private final float[] ellipseLeft;

  public int width;
  public int height;

  public final List<float[]> allPoints;

  public FaceParamsWrapper(EffectDef params) {
    this.params = params;
    this.width = params.width;
    this.height = params.height;

    leftEye = this.params.hasLeftEyePoint() ?
        new float[]{this.params.leftEyePoint.x, this.params.leftEyePoint.y} :
        new float[]{this.params.leftEyeX, this.params.leftEyeY};

    rightEye = (this.params.hasRightEyePoint()) ?
          new float[]{ this.params.rightEyePoint.x, this.params.rightEyePoint.y} :
          new float[]{ this.params.rightEyeX, this.params.rightEyeY };

    mid = midpoint(leftEye, rightEye);

    chin = (this.params.hasChinPoint()) ?
        new float[]{ this.params.chinPoint.x, this.params.chinPoint.y } :
        new float[]{ this.params.chinX, this.params.chinY };

    // computeEarPoint reads chin and mid, so both must already be assigned above.
    leftEar = (this.params.hasLeftEarPoint()) ?
        new float[]{ this.params.leftEarPoint.x, this.params.leftEarPoint.y } :
        computeEarPoint(leftEye, rightEye);

    rightEar = (this.params.hasRightEarPoint()) ?
        new float[]{ this.params.rightEarPoint.x, this.params.rightEarPoint.y } :
        computeEarPoint(rightEye, leftEye);

    midEar = midpoint(leftEar, rightEar);

    // Without a nose point, it sits halfway between the eye midpoint and the chin.
    nose = (this.params.hasNosePoint()) ?
        new float[]{ this.params.nosePoint.x, this.params.nosePoint.y } :
        midpoint(mid, chin);

    // In the third case, mid (157.5, 184) and chin (160, 352) put the mouth 0.6875 of the way
    // down, at about (159.2, 299.5).
    mouth = this.params.hasMouthPoint() ?
        new float[]{ this.params.mouthPoint.x, this.params.mouthPoint.y } :
        (this.params.hasMouthX() && this.params.hasMouthY()) ?
            new float[]{ this.params.mouthX, this.params.mouthY } :
            new float[]{ mid[0] + .6875f * (chin[0] - mid[0]), mid[1] + .6875f * (chin[1] - mid[1]) };

    // There are three cases. An explicit top point is used as is. With both ears explicit, top is
    // a step from midEar along the chin-to-mid direction, stretched by 1.05 / cos(findAngle(...)).
    // Otherwise it is the chin reflected through mid, e.g. mid y 184 and chin y 352 give top y 16.
    top = this.params.hasTopPoint() ?
        new float[]{ this.params.topPoint.x, this.params.topPoint.y }
       : (this.params.hasLeftEarPoint() && this.params.hasRightEarPoint()) ?
            new float[]{
              midEar[0] + 1.05f * ((float) (1 / Math.cos(findAngle(PointMath.distance(chin, mid) - PointMath.distance(midEar, chin), PointMath.distance(midEar, chin))))) * (mid[0] - chin[0]),
              midEar[1] + 1.05f * ((float) (1 / Math.cos(findAngle(PointMath.distance(chin, mid) - PointMath.distance(midEar, chin), PointMath.distance(midEar, chin))))) * (mid[1] - chin[1]) }
           : new float[]{ mid[0] - chin[0] + mid[0],  mid[1] - chin[1] + mid[1] };

    // Runs after top, chin and both ears are set, since the ellipse helpers read them.
    float[][] ellipses = this.params.hasEllipseRightPoint()
    ? computeEllipseFromRightPoint(new float[]{ this.params.ellipseRightPoint.x, this.params.ellipseRightPoint.y })
    : computeEllipse();
    ellipseLeft = ellipses[0];
    ellipseRight = ellipses[1];

    // The twelve entries share the field arrays rather than copying them, which lets scale()
    // update the fields.
    allPoints = new ArrayList<>();
    allPoints.add(leftEye);
    allPoints.add(rightEye);
    allPoints.add(mid);
    allPoints.add(chin);
    allPoints.add(leftEar);
    allPoints.add(rightEar);
    allPoints.add(midEar);
    allPoints.add(nose);
    allPoints.add(mouth);
    allPoints.add(top);
    allPoints.add(ellipseLeft);
    allPoints.add(ellipseRight);
  }

  /**
   * Creates a point builder for the given coordinates.
   *
   * @param pt coordinate of a point.
   * @return PointProtoBuilder pre-filled with the x and y of the point.
   */
  static PointProtoBuilder toPointBuilder(float[] pt) {
    return PointProto.newBuilder()
        .setX(pt[0])
        .setY(pt[1]);
  }

  private static float[] midpoint(float[] pt1, float[] pt2) {
    return new float[]{ (pt1[0] + pt2[0]) / 2, (pt1[1] + pt2[1]) / 2 };
  }

  /**
   * Scans whole degrees from -45 to 45 for the angle whose ratio sin(10° + θ) / sin(55° - θ) is
   * closest to leftSide / rightSide, and returns that angle in radians.
   */
  private static float findAngle(float leftSide, float rightSide) {
    float proportion = leftSide / rightSide;

    float minError = Float.MAX_VALUE;
    float resolution = 1;
    float bestTheta = 0;

    for (float theta = -45; theta <= 45; theta += resolution) {
      // Convert degrees to radians
      float radTheta = (float) Math.PI * theta / 180;

      // 0.17453294 and 0.9599311 are 10 and 55 degrees in radians.
      float currentProportion = (float) (Math.sin(0.17453294f + radTheta) / Math.sin(0.9599311f - radTheta));
      float error = Math.abs(currentProportion - proportion);
      // The strict comparison keeps the first, most negative angle on ties. A NaN or infinite
      // proportion never beats minError, so 0 is returned.
      if (error < minError) {
        minError = error;
        bestTheta = radTheta;
      }
    }
    return bestTheta;
  }

  /**
   * Goes 1.75 eye distances from farEye toward nearEye, then a quarter of mid→chin
   * downward. With eyes at x 112 and 203, the left ear lands at x 43.75.
   */
  private float[] computeEarPoint(float[] nearEye, float[] farEye) {
    float x = farEye[0] + ((nearEye[0] - farEye[0]) / .4f * 0.7f);
    float y = farEye[1] + ((nearEye[1] - farEye[1]) / .4f * 0.7f);
    x += (chin[0] - mid[0]) * 0.25f;
    y += (chin[1] - mid[1]) * 0.25f;
    return new float[] { x, y };
  }

  /**
   * Centers the pair between top and chin and sets their spacing to two thirds of the top-to-chin
   * distance, laid along the ear-to-ear direction. For example, a top-to-chin distance of 300 with
   * level ears puts the points 100 on either side of the center.
   */
  private float[][] computeEllipse() {
    float mx = (top[0] + chin[0]) / 2;
    float my = (top[1] + chin[1]) / 2;

    float dy = PointMath.distance(top, chin) * 0.6666667f;
    float dx = (rightEar[0] - leftEar[0]) * (dy / PointMath.distance(leftEar, rightEar));
    dy = (rightEar[1] - leftEar[1]) * (dy / PointMath.distance(leftEar, rightEar));

    float[] rightEllipse = new float[] { mx + dx / 2, my + dy / 2 };
    float[] leftEllipse = new float[] { mx - dx / 2, my - dy / 2 };
    return new float[][] { leftEllipse, rightEllipse };
  }

  /**
   * Mirrors the right point through the top-chin midpoint: top (160, 32), chin (160, 352) and
   * right (258, 192) give left (62, 192).
   */
  private float[][] computeEllipseFromRightPoint(float[] rightEllipse) {
    float mx = (top[0] + chin[0]) / 2;
    float my = (top[1] + chin[1]) / 2;
    return new float[][] {{ mx + (mx - rightEllipse[0]), my - rightEllipse[1] + my }, rightEllipse };
  }

  public final void scale(float scale) {
    scale(scale, scale);
  }

  /**
   * Each call multiplies the current values, so calls compound. Width and height are rounded to
   * whole pixels each time, e.g. 321 * 0.5 gives 161.
   */
  public final void scale(float xs, float ys) {
    for (float[] point : allPoints) {
      point[0] *= xs;
      point[1] *= ys;
    }
    width = Math.round(width * xs);
    height = Math.round(height * ys);
  }

  @Override public String toString() {
    return "FaceParamsWrapper{" +
        "leftEye=" + Arrays.toString(leftEye) +
        ", rightEye=" + Arrays.toString(rightEye) +
        ", chin=" + Arrays.toString(chin) +
        ", mouth=" + Arrays.toString(mouth) +
        ", leftEar=" + Arrays.toString(leftEar) +
        ", rightEar=" + Arrays.toString(rightEar) +
        ", midEar=" + Arrays.toString(midEar) +
        ", nose=" + Arrays.toString(nose) +
        ", top=" + Arrays.toString(top) +
        ", mid=" + Arrays.toString(mid) +
        ", ellipseRight=" + Arrays.toString(ellipseRight) +
        ", ellipseLeft=" + Arrays.toString(ellipseLeft) +
        '}';
  }
}
