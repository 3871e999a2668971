/*
 * Prepares and applies the face crop step. showOverlay detects the face or reuses stored face
 * params, derives a crop box around the face and hands the bitmap, markers and box to the marker
 * screen. onMarkersChanged writes the moved markers back, validates the chosen rect and crops the
 * session bitmap. It then moves the face points into the cropped coordinates before opening the
 * effect screen. Both steps read and change the ImageDocument held by the application.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cmn.Preconditions;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.warp.helpers.DefaultParams;
import com.appspot.swisscodemonkeys.warp.helpers.DetectionState;
import com.appspot.swisscodemonkeys.warp.helpers.FaceDetectionHelper;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;
import com.zalnonex.image.LayerDocument;
import com.zalnonex.image.marker.MarkerException;
import com.zalnonex.image.marker.MarkerExporter;
import com.zalnonex.image.marker.MarkerItem;

import java.util.List;

public class FaceWarpPresenter implements OverlayPresenter {
  private static final String TAG = FaceWarpPresenter.class.getSimpleName();

  private final Activity activity;
  private final MarkerExporter markerScreen;
  protected final ImageDocument warpSession;
  private final WarpNavigator callback;
  private final WarpConfig prefs;
  private final FaceDetectionHelper faceDetector;

  public FaceWarpPresenter(Activity activity, MarkerExporter markerScreen, WarpNavigator callback) {
    BaseApplication app = (BaseApplication) activity.getApplication();

    this.activity = activity;
    this.markerScreen = markerScreen;
    warpSession = app.getImageDocument();
    prefs = BaseApplication.getWarpConfig();
    this.callback = callback;
    faceDetector = new FaceDetectionHelper(activity);
  }

  /**
   * A RuntimeException from detection is reported and not rethrown. The code then reads the
   * detection state as it was left, so a failed run can still end in the default branch.
   */
  private FaceParamsWrapper detectFace() {
    Bitmap bitmap = warpSession.getImageMarker().getBitmap();
    FaceParamsWrapper faceParams = null;
    DetectionState detectionResult = new DetectionState();

    try {
      faceDetector.detectFace(detectionResult, bitmap);
    } catch (RuntimeException e) {
      Preconditions.reportFailure(e);
    }

    if (detectionResult.isDefault) {
      // The default face params are scaled to this bitmap. For example, a bitmap twice as wide as
      // the default width gives scaleX 2, which stretches the default points horizontally.
      float scaleX = (float) bitmap.getWidth() / DefaultParams.DEFAULT_PARAMS.width;
      float scaleY = (float) bitmap.getHeight() / DefaultParams.DEFAULT_PARAMS.height;

      faceParams = new FaceParamsWrapper(DefaultParams.DEFAULT_PARAMS);
      faceParams.scale(scaleX, scaleY);
    } else {
      faceParams = new FaceParamsWrapper(detectionResult.params);
    }

    return faceParams;
  }

  @Override
  public final void showOverlay() {
    if (!warpSession.hasBitmap()) {
      activity.finish();
    } else {
      Bitmap bitmap = warpSession.getBitmap();

      // Detection runs only when the session has no face params. Later calls reuse the stored
      // params, including those written back from moved markers.
      if (warpSession.getFaceParams() == null) {
        FaceParamsWrapper faceParams = detectFace();
        warpSession.setFaceParams(faceParams);
      }

      List<MarkerItem> overlays = warpSession.getImageMarker().getMarkers();
      FaceParamsWrapper faceParams = warpSession.getFaceParams();
      float top = 0f;
      float left = 0f;
      float bottom = 0f;
      float right = 0f;

      // Y grows downward, so a valid face has mid above mouth above chin. If any pair is out of
      // order, the box covers the whole image.
      if (faceParams.mid[1] > faceParams.mouth[1] || faceParams.mid[1] > faceParams.chin[1] || faceParams.mouth[1] > faceParams.chin[1]) {
        // There is something horribly wrong with the extracted parameters.
        // Do not crop this photo.
        left = 0;
        top = 0;
        right = faceParams.width;
        bottom = faceParams.height;
      } else {
        // Schiebe die Box so weit nach oben bzw. unten, dass der
        // Mittelpunkt in der Mitte liegt.
        float hMouth = faceParams.mouth[1] - faceParams.mid[1];
        // Example: mid y 200 and mouth y 260 give hMouth 60, so top is 20 and bottom is 380, a
        // half-height of three mouth distances.
        top = faceParams.mid[1] - hMouth * 3;
        bottom = faceParams.mid[1] + hMouth * 3;

        float width = (faceParams.mid[0] - faceParams.leftEye[0]);

        // Minimal 0.66 Aspectration = 2 / 3 -> bei portrait häufiger = 3
        // / 4
        width *= 5f;
        // The width here is a half-width and 3 * hMouth is a half-height, so this ratio equals the
        // full box aspect. Example: mid x 300 and left eye x 270 give 30 * 5 = 150. With hMouth 60
        // the ratio is 150 / 180 ≈ 0.83, so the width is kept.
        if (width / (3 * hMouth) < 0.66f) {
          width = 0.66f * (3 * hMouth);
        }

        left = faceParams.mid[0] - width;
        right = faceParams.mid[0] + width;

        // The box is clamped to the face params' image size, so the marker screen never gets a box
        // outside the image.
        top = Math.max(0f, top);
        bottom = Math.min(faceParams.height, bottom);

        left = Math.max(0f, left);
        right = Math.min(faceParams.width, right);
      }

      LayerDocument clipRect = new LayerDocument(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));

      markerScreen.clearMarkers();
      markerScreen.render(bitmap, overlays, clipRect);
      warpSession.getImageMarker().release();
    }
  }

  /**
   * Writes the moved markers back into the params, then crops to the chosen rect. A rect under 50
   * px is shown as a toast and nothing is cropped; openEffectAndFinish runs either way.
   */
  @Override
  public final void onMarkersChanged() {
    // The markers must be written into the face params first; otherwise the crop shift below would
    // move the points from before the drag.
    warpSession.getImageMarker().invalidate();

    try {
      LayerDocument clipRect = markerScreen.getCropRect();
      if (clipRect.getWidth() < 50 || clipRect.getHeight() < 50) {
        throw new MarkerException(activity.getString(R.string.crop_too_small));
      } else {
        Bitmap bitmap = warpSession.getBitmap();
        // Each edge is clamped to the bitmap, so a rect inside the size limit can still fail the
        // second check. Example: left 120 and right 300 on a bitmap 160 wide give width 180, then
        // 40 after clamping, which is rejected.
        clipRect.left = Math.max(0, Math.min(Math.round(clipRect.left), bitmap.getWidth()));
        clipRect.top = Math.max(0, Math.min(Math.round(clipRect.top), bitmap.getHeight()));
        clipRect.right = Math.max(0, Math.min(Math.round(clipRect.right), bitmap.getWidth()));
        clipRect.bottom = Math.max(0, Math.min(Math.round(clipRect.bottom), bitmap.getHeight()));

        if (clipRect.getWidth() < 50 || clipRect.getHeight() < 50) {
          throw new MarkerException(activity.getString(R.string.crop_too_small));
        } else {
          // A rect covering the whole bitmap leaves the bitmap and points untouched.
          if (clipRect.left != 0 || clipRect.right != bitmap.getWidth() || clipRect.top != 0 || clipRect.bottom != bitmap.getHeight()) {
            Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, clipRect.left, clipRect.top, clipRect.getWidth(), clipRect.getHeight());
            warpSession.setBitmap(clippedBitmap);
            FaceParamsWrapper fs = warpSession.getFaceParams();
            // Each point is shifted by the crop origin into the new bitmap's coordinates. Example:
            // crop left 50 and top 30 turn (200, 150) into (150, 120).
            for (float[] p : fs.allPoints) {
              p[0] -= clipRect.left;
              p[1] -= clipRect.top;
            }

            fs.width = clipRect.right - clipRect.left;
            fs.height = clipRect.bottom - clipRect.top;
          }
        }
      }
    } catch (MarkerException exception) {
      Toast msg = Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG);
      msg.show();
    }
    callback.openEffectAndFinish();
  }

  @Override
  public final void refresh() {
    warpSession.getImageMarker().release();
  }
}
