/*
 * Links face-point markers to the session's face params. getMarkers builds new eye, mouth and chin
 * (or outline) markers from the stored params. invalidate writes the marker positions back as new
 * params, and release highlights the eye and mouth markers whose positions are consistent.
 * getMarkers must run before invalidate or release, because only getMarkers assigns the marker
 * fields those methods read.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.warp.helpers.EllipseWarpHandle;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.PointMath;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.EffectDefBuilder;
import com.appspot.swisscodemonkeys.warp.proto.PointProto;
import com.zalnonex.image.marker.ArcMarker;
import com.zalnonex.image.marker.MarkerItem;
import com.zalnonex.image.marker.MarkerSource;
import com.zalnonex.image.marker.OvalMarker;

import java.util.ArrayList;
import java.util.List;

public final class WarpMarkerModel implements MarkerSource {
  private final Context context;
  private final ImageDocument session;
  /**
   * Fixed at construction. It chooses between the outline handle and the chin marker in every
   * method.
   */
  private final boolean useCurveMarker;
  /**
   * The same list instance is cleared and refilled on each getMarkers call.
   */
  private final List<MarkerItem> markers = new ArrayList<>();
  private OvalMarker leftEyeMarker;
  private OvalMarker rightEyeMarker;
  private OvalMarker mouthMarker;
  private ArcMarker chinMarker;
  private EllipseWarpHandle curveMarker;

  public WarpMarkerModel(Context activity, ImageDocument warpSession) {
    this.context = activity;
    this.session = warpSession;
    useCurveMarker = false;
  }

  @Override
  public final void invalidate() {
    EffectDefBuilder builder = EffectDef.newBuilder();

    float[] left = leftEyeMarker.getPosition();
    builder.setLeftEyeX(Math.round(left[0]));
    builder.setLeftEyeY(Math.round(left[1]));

    float[] right = rightEyeMarker.getPosition();
    builder.setRightEyeX(Math.round(right[0]));
    builder.setRightEyeY(Math.round(right[1]));

    float[] mouth = mouthMarker.getPosition();
    builder.setMouthX(Math.round(mouth[0]));
    builder.setMouthY(Math.round(mouth[1]));

    if (useCurveMarker) {
      builder.setFocusB(PointProto.newBuilder().setX(curveMarker.focusB[0]).setY(curveMarker.focusB[1]));
      // focusB is recorded before the snap, while the handle is read after it, so the saved handle
      // is the snapped point.
      curveMarker.snapHandleToCenter();
      float[] handle = curveMarker.handlePoint;
      builder.setHandle(PointProto.newBuilder().setX(handle[0]).setY(handle[1]));
      builder.setFocusA(PointProto.newBuilder().setX(curveMarker.focusA[0]).setY(curveMarker.focusA[1]));
    } else {
      float[] chin = chinMarker.getPosition();
      builder.setChinX(Math.round(chin[0]));
      builder.setChinY(Math.round(chin[1]));
    }

    // The eye centre is the midpoint of the unrounded eye positions, and the distance also uses
    // unrounded positions. Example: eyes at (100, 200) and (160, 210) give centre (130, 205) and
    // distance √3700 ≈ 60.8.
    float midX = (left[0] + right[0]) / 2f;
    float midY = (left[1] + right[1]) / 2f;
    builder.setEyeCenterX(Math.round(midX));
    builder.setEyeCenterY(Math.round(midY));

    float distance = PointMath.distance(left, right);
    builder.setEyeDistance(distance);
    builder.setHeight(session.getBitmap().getHeight());
    builder.setWidth(session.getBitmap().getWidth());

    // A new params object replaces the session's one instead of being edited in place.
    FaceParamsWrapper faceParams = new FaceParamsWrapper(builder.build());
    session.setFaceParams(faceParams);
  }

  @Override
  public final Bitmap getBitmap() {
    return session.getBitmap();
  }

  @Override
  public final List<MarkerItem> getMarkers() {
    markers.clear();

    Resources resources = context.getResources();
    float density = resources.getDisplayMetrics().density;
    FaceParamsWrapper s = session.getFaceParams();

    // Eyes get a size argument of 35 and the mouth 60, each passed with the display density.
    leftEyeMarker = new OvalMarker(s.leftEye[0], s.leftEye[1], resources.getString(R.string.left_eye), 35.0f, density);
    markers.add(leftEyeMarker);

    rightEyeMarker = new OvalMarker(s.rightEye[0], s.rightEye[1], resources.getString(R.string.right_eye), 35.0f, density);
    markers.add(rightEyeMarker);

    mouthMarker = new OvalMarker(s.mouth[0], s.mouth[1], resources.getString(R.string.mouth), 60.0f, density);
    markers.add(mouthMarker);

    if (useCurveMarker) {
      curveMarker = new EllipseWarpHandle(s, resources.getString(R.string.outline_title), resources.getString(R.string.outline_hint), density);
      markers.add(curveMarker);
    } else {
      chinMarker = new ArcMarker(s.chin[0], s.chin[1], resources.getString(R.string.chin), density);
      markers.add(chinMarker);
    }

    return markers;
  }

  @Override
  public final void release() {
    // Y grows downward. The left eye is highlighted when it lies left of the right eye and above
    // the mouth. Example: eyes (100, 200) and (160, 210) with mouth (130, 300) highlight all
    // three. Dragging the right eye to x 90 turns both eye highlights off, while the mouth
    // highlight stays on.
    boolean leftHighlighted = leftEyeMarker.getPosition()[0] < rightEyeMarker.getPosition()[0] && leftEyeMarker.getPosition()[1] < mouthMarker.getPosition()[1];
    boolean rightHighlighted = leftEyeMarker.getPosition()[0] < rightEyeMarker.getPosition()[0] && rightEyeMarker.getPosition()[1] < mouthMarker.getPosition()[1];
    boolean mouthHighlighted = leftEyeMarker.getPosition()[1] < mouthMarker.getPosition()[1] && rightEyeMarker.getPosition()[1] < mouthMarker.getPosition()[1];

    if (useCurveMarker) {
      // In outline mode each point must also lie inside the outline handle.
      leftHighlighted &= curveMarker.containsPoint(leftEyeMarker.getPosition());
      rightHighlighted &= curveMarker.containsPoint(rightEyeMarker.getPosition());
      mouthHighlighted &= curveMarker.containsPoint(mouthMarker.getPosition());
    }

    leftEyeMarker.setHighlighted(leftHighlighted);
    mouthMarker.setHighlighted(mouthHighlighted);
    rightEyeMarker.setHighlighted(rightHighlighted);
  }
}
