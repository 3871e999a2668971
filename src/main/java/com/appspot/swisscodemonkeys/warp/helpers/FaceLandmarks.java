/*
 * Geometry and labelling helpers for face landmarks from the Play services vision FaceDetector,
 * which is built here from the application context with default builder settings. Static methods
 * measure distances, find midpoints and points offset sideways from a segment, and convert points
 * to PointProto. Others label landmark lists by type and index them by type.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;
import android.graphics.PointF;

import com.appspot.swisscodemonkeys.warp.proto.PointProto;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLandmarks {

  private static final String TAG = FaceLandmarks.class.getSimpleName();

  final com.google.android.gms.vision.face.FaceDetector detector;

  public FaceLandmarks(Context context) {
    detector =
        new com.google.android.gms.vision.face.FaceDetector.Builder(context.getApplicationContext())
            .build();
  }

  /**
   * Euclidean distance, so (0,0) to (3,4) gives 5.
   */
  static float distance(PointF first, PointF second) {
    return (float) Math.sqrt(
        Math.pow(first.x - second.x, 2) +
        Math.pow(first.y - second.y, 2));
  }

  /**
   * (-slope.y, slope.x) is the segment direction turned a quarter turn, scaled by offsetFactor and
   * added to the midpoint. Example: (0,0) to (4,0) with factor 0.5 gives slope (4,0), offset
   * (0,2), midpoint (2,0) and result (2,2); a negative factor moves the point to the other side.
   */
  static PointF offsetMidpoint(PointF start, PointF end, float offsetFactor) {
    PointF slope = new PointF(end.x - start.x, end.y - start.y);
    PointF offset = new PointF(-slope.y * offsetFactor, slope.x * offsetFactor);
    PointF mid = midpoint(start, end);
    return new PointF(mid.x + offset.x, mid.y + offset.y);
  }

  /**
   * Averages points[0] and points[1] only, so fewer than two points throws
   * ArrayIndexOutOfBoundsException; for example (0,0) and (4,2) give (2,1).
   */
  static PointF midpoint(PointF... points) {
    float sumy = 0F;
    float sumx = 0F;
    for (int i = 0; i < 2; ++i) {
      sumx += points[i].x;
      sumy += points[i].y;
    }
    return new PointF(sumx / 2F, sumy / 2F);
  }

  static PointProto toProto(PointF p) {
    return PointProto.newBuilder().setX(p.x).setY(p.y).build();
  }

  /**
   * Maps Landmark.getType() values to readable names, and it cannot be changed after the static
   * block.
   */
  private static final Map<Integer, String> LANDMARK_NAMES;

  static {
    Map<Integer, String> landmarkNames = new HashMap<>();

    landmarkNames.put(4, "Left eye");
    landmarkNames.put(10, "Right eye");

    landmarkNames.put(1, "Left cheek");
    landmarkNames.put(7, "Right cheek");

    landmarkNames.put(3, "Left ear");
    landmarkNames.put(9, "Right ear");

    landmarkNames.put(2, "Left ear tip");
    landmarkNames.put(8, "Right ear tip");

    landmarkNames.put(5, "Left mouth");
    landmarkNames.put(11, "Right mouth");

    landmarkNames.put(0, "Bottom mouth");
    landmarkNames.put(6, "Nose base");

    LANDMARK_NAMES = Collections.unmodifiableMap(landmarkNames);
  }

  /**
   * Each label is followed by ", ", including the last one, and a type missing from LANDMARK_NAMES
   * appends "null, ".
   */
  static String labelsOf(List<com.google.android.gms.vision.face.Landmark> landmarks) {
    StringBuilder b = new StringBuilder();
    for (com.google.android.gms.vision.face.Landmark l : landmarks) {
      b.append(LANDMARK_NAMES.get(l.getType()) + ", ");
    }
    return b.toString();
  }

  /**
   * Keyed by getType(), so a later landmark with the same key replaces an earlier one.
   */
  static Map<Integer, com.google.android.gms.vision.face.Landmark> indexById(
      List<com.google.android.gms.vision.face.Landmark> landmarks) {
    Map<Integer, com.google.android.gms.vision.face.Landmark> map =
        new HashMap<Integer, com.google.android.gms.vision.face.Landmark>();
    for (com.google.android.gms.vision.face.Landmark lm : landmarks) {
      map.put(lm.getType(), lm);
    }
    return map;
  }
}
