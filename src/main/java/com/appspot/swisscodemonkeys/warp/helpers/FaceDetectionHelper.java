/*
 * Finds one face in a bitmap and turns it into EffectDef params stored on a DetectionState.
 * detectFace first copies the input into the state's reusable RGB_565 bitmap, then asks the Google
 * Play services vision detector for landmarks. If that gives nothing usable or throws a
 * RuntimeException, it runs android.media.FaceDetector on the same copy and estimates the points
 * from the eye midpoint and eye distance. If both fail, the default EffectDef is used. In every
 * case the stored params carry the copy's width and height, and each stage's outcome is logged and
 * tracked.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Log;
import android.util.SparseArray;

import analytics.Tracker;
import cmn.Preconditions;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.EffectDefBuilder;
import com.appspot.swisscodemonkeys.warp.proto.PointProto;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

import java.util.Map;

/**
 * Helper to detect faces and their landmarks.
 */
public class FaceDetectionHelper {
  private static final String TAG = FaceDetectionHelper.class.getSimpleName();

  /**
   * Used only when drawing the input into the RGB_565 copy.
   */
  private final Paint paint = new Paint();
  /**
   * Its faceBuffer is reused across calls and caps how many faces the old detector may report.
   */
  private final FaceChooser fallbackSearcher = new FaceChooser();
  private final FaceLandmarks landmarkDetector;

  public FaceDetectionHelper(Context context) {
    this.landmarkDetector = new FaceLandmarks(context);

    paint.setColor(Color.WHITE);
    paint.setTextSize(9);
    paint.setStrokeWidth(4);
  }

  /**
   * Called once for each detector that finishes and once more for the combined result.
   */
  private static void logResult(String operation, boolean success) {
    final String result = success ? "success" : "failed";
    Log.d(TAG, "face-detection result for " + operation + ": " + result);
    Tracker.trackEvent("faceDetection", operation, result, 1L);
  }

  /**
   * Detects a face in an image and stores the resulting params in the state.
   * Clears state.isDefault when a face was found.
   *
   * @param state detection state to be updated when operation is completed.
   * @param rgbImage rgb image to look for faces.
   */
  public final void detectFace(DetectionState state, Bitmap rgbImage) {
    // The copy is reused while the input keeps the same size. The first call or a size change
    // allocates a new one.
    if (state.image == null
      || state.image.getWidth() != rgbImage.getWidth()
      || state.image.getHeight() != rgbImage.getHeight()) {
      try {
        state.image = Bitmap.createBitmap(rgbImage.getWidth(), rgbImage.getHeight(), Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError e1) {
        // Do a test allocation in order to grow the heap, then try again.
        int[] largeArray = new int[rgbImage.getWidth() * rgbImage.getHeight()];
        Log.e(TAG, "grew heap by " + largeArray.length * 4 + " bytes");
        state.image = Bitmap.createBitmap(rgbImage.getWidth(), rgbImage.getHeight(), Bitmap.Config.RGB_565);
      }
    }

    Canvas canvas =  BitmapPool.getInstance().getCanvas(state.image);
    // Drawing converts the input into the RGB_565 copy, which both detectors then read instead of
    // rgbImage.
    canvas.drawBitmap(rgbImage, 0, 0, paint);

    EffectDef params = null;

    // First try android vision API face detection.
    try {
      Frame frame = new Frame.Builder().setBitmap(state.image).build();
      SparseArray faces = landmarkDetector.detector.detect(frame);
      // An empty result keeps params null, so the old detector runs below.
      if (faces.size() == 0) {
        params = null;
      } else {
        Log.d(TAG, "faces detected: " + faces.size());
        Preconditions.expect(faces.size() == 1, "faces.size is " + faces.size());
        // When more than one face is reported, only the one at index 0 is used.
        Face face = (Face) faces.valueAt(0);
        Map<Integer, Landmark> landmarksByType = FaceLandmarks.indexById(face.getLandmarks());
        Log.d(TAG, "landmarks: " + FaceLandmarks.labelsOf(face.getLandmarks()));
        // Landmarks 10 and 4 are both required; they become leftEye and rightEye. Without either,
        // this detector's result is discarded.
        if (!landmarksByType.containsKey(10)) {
          params = null;
        } else if (!landmarksByType.containsKey(4)) {
          params = null;
        } else {
          EffectDefBuilder builder = EffectDef.newBuilder();
          PointF leftEye = landmarksByType.get(10).getPosition();
          PointF rightEye = landmarksByType.get(4).getPosition();
          // Landmarks 9 and 3 are optional. A missing one stays null, and its ear point is simply
          // not set.
          PointF leftEar = landmarksByType.containsKey(9) ? landmarksByType.get(9).getPosition() : null;
          PointF rightEar = landmarksByType.containsKey(3) ? landmarksByType.get(3).getPosition() : null;
          Log.d(TAG, "leftEar: " + leftEar + ", rightEar: " + rightEar);
          // When verify returns false, that is when the landmark taken as the left eye is not left
          // of the other, params stay null and the old detector is tried.
          if (!Preconditions.verify(leftEye.x < rightEye.x, null)) {
            params = null;
          } else {
            PointProto leftEyePoint = FaceLandmarks.toProto(leftEye);
            builder.leftEyePoint = leftEyePoint;
            // leftEyePoint is assigned directly, so its bit in bitField0_ is set by hand. The same
            // pattern repeats for the other points below.
            builder.bitField0_ |= 0x2000;
            PointProto rightEyePoint = FaceLandmarks.toProto(rightEye);
            builder.rightEyePoint = rightEyePoint;
            builder.bitField0_ |= 0x4000;
            builder.setEyeDistance(FaceLandmarks.distance(leftEye, rightEye));
            PointF eyeCenter = FaceLandmarks.midpoint(new PointF[]{leftEye, rightEye});
            // The int casts truncate the eye center, e.g. 157.9 becomes 157.
            builder.setEyeCenterX((int) eyeCenter.x);
            builder.setEyeCenterY((int) eyeCenter.y);

            boolean hasLeftMouth = landmarksByType.containsKey(5);
            boolean hasRightMouth = landmarksByType.containsKey(11);
            boolean hasBottomMouth = landmarksByType.containsKey(0);
            boolean hasNoseBase = landmarksByType.containsKey(6);
            PointF mouth;
            // Mouth fallback order: the midpoint of the mouth corners, else the midpoint of
            // landmarks 0 and 6, else offsetMidpoint with 1.1, the same factor the old detector uses.
            if (hasLeftMouth && hasRightMouth) {
              mouth = FaceLandmarks.midpoint(new PointF[]{
                  landmarksByType.get(5).getPosition(), landmarksByType.get(11).getPosition()});
            } else if (hasBottomMouth && hasNoseBase) {
              mouth = FaceLandmarks.midpoint(new PointF[]{
                  landmarksByType.get(0).getPosition(), landmarksByType.get(6).getPosition()});
            } else {
              mouth = FaceLandmarks.offsetMidpoint(leftEye, rightEye, 1.1f);
            }
            PointProto mouthPoint = FaceLandmarks.toProto(mouth);
            builder.mouthPoint = mouthPoint;
            builder.bitField0_ |= 0x8000;

            if (leftEar != null) {
              PointProto leftEarPoint = FaceLandmarks.toProto(leftEar);
              builder.leftEarPoint = leftEarPoint;
              builder.bitField0_ |= 0x20000;
            }
            if (rightEar != null) {
              PointProto rightEarPoint = FaceLandmarks.toProto(rightEar);
              builder.rightEarPoint = rightEarPoint;
              builder.bitField0_ |= 0x40000;
            }

            // Uses factor 1.85, the same multiple of eye distance the old detector below uses for
            // its chin.
            PointProto chinPoint = FaceLandmarks.toProto(FaceLandmarks.offsetMidpoint(leftEye, rightEye, 1.85f));
            builder.chinPoint = chinPoint;
            builder.bitField0_ |= 0x10000;

            Preconditions.expect(face.getEulerY() != 0.0f,
                "face.getEulerY() is exactly 0. Was it really calculated?");
            // Only this detector provides Euler angles; the old path leaves them unset.
            builder.setEulerY(face.getEulerY());
            builder.setEulerZ(face.getEulerZ());
            Log.d(TAG, "leftEye: " + leftEye + ", rightEye: " + rightEye);
            Log.d(TAG, "mouth: " + mouth);
            Log.d(TAG, "eulerY: " + face.getEulerY() + ", eulerZ: " + face.getEulerZ());
            params = builder.build();
          }
        }
      }
      // Skipped when the block throws, so a RuntimeException produces no newFaceDetector event.
      logResult("newFaceDetector", params != null);
    } catch (RuntimeException e) {
      // Fall back to the old API below.
    }

    // Then as a fallback, the old API.
    if (params == null) {
      FaceChooser chooser = this.fallbackSearcher;
      Bitmap image = state.image;
      Preconditions.checkArgument(image != null, null);
      Preconditions.checkArgument(image.getConfig() == Bitmap.Config.RGB_565,
          "Bad bitmap config: " + image.getConfig());
      // At most chooser.faceBuffer.length faces are found. The old FaceDetector needs the RGB_565
      // bitmap checked above.
      int faceCount = new FaceDetector(image.getWidth(), image.getHeight(), chooser.faceBuffer.length)
          .findFaces(image, chooser.faceBuffer);
      FaceDetector.Face bestFace;
      // pickBestFace runs only when at least one face was found. A best face below confidence 0.3
      // counts as no face.
      if (faceCount > 0
          && (bestFace = FaceChooser.pickBestFace(chooser.faceBuffer, faceCount)).confidence() >= 0.3) {
        EffectDefBuilder builder = EffectDef.newBuilder();
        PointF midPoint = new PointF();
        bestFace.getMidPoint(midPoint);
        float distance = bestFace.eyesDistance();
        // With midPoint (160, 184) and distance 91, the eyes land at x 114.5 and 205.5, the mouth
        // at y 284.1 and the chin at y 352.35.
        PointF chin = new PointF(midPoint.x, midPoint.y + 1.85f * distance);
        PointF leftEye = new PointF(midPoint.x - distance / 2, midPoint.y);
        PointF rightEye = new PointF(midPoint.x + distance / 2, midPoint.y);
        PointF mouth = new PointF(midPoint.x, distance * 1.1f + midPoint.y);

        builder.setChinPoint(PointProto.newBuilder().setX(chin.x).setY(chin.y));
        builder.setLeftEyePoint(PointProto.newBuilder().setX(leftEye.x).setY(leftEye.y));
        builder.setRightEyePoint(PointProto.newBuilder().setX(rightEye.x).setY(rightEye.y));
        builder.setMouthPoint(PointProto.newBuilder().setX(mouth.x).setY(mouth.y));
        builder.setEyeDistance(bestFace.eyesDistance());
        builder.setEyeCenterX((int) midPoint.x);
        builder.setEyeCenterY((int) midPoint.y);
        params = builder.build();
      } else {
        params = null;
      }
      logResult("oldFaceDetector", params != null);
    }

    logResult("combined", params != null);

    // Fallback to default params if face detection did not succeed.
    if (params == null) {
      params = EffectDef.getDefaultInstance();
    } else {
      state.isDefault = false;
    }

    // Width and height come from the RGB_565 copy, which has the input's dimensions.
    state.params = EffectDef.newBuilder(params)
        .setWidth(state.image.getWidth())
        .setHeight(state.image.getHeight())
        .build();
  }
}
