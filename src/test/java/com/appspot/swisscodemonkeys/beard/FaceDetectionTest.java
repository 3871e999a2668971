/*
 * Checks the case where no face is found. When the document holds a plain grey 640 x 660 image and
 * no face parameters, showOverlay stores face parameters that match this image's size in the
 * document and hands four markers to the exporter. Exporter is a minimal MarkerExporter that only
 * records the list it is given, so the test can count it.
 */
package com.appspot.swisscodemonkeys.beard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.FaceWarpPresenter;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;
import com.zalnonex.image.LayerDocument;
import com.zalnonex.image.marker.MarkerExporter;
import com.zalnonex.image.marker.MarkerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectionTest {

  /** No detector finds a face on a plain image: the default face (320 x 440) scaled to it. */
  @Test
  public void imageWithoutFaceGetsTheDefaultParamsScaled() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ImageDocument document = ((BaseApplication) activity.getApplication()).getImageDocument();
    Bitmap plain = Bitmap.createBitmap(640, 660, Bitmap.Config.ARGB_8888);
    plain.eraseColor(Color.LTGRAY);
    document.setBitmap(plain);
    // Clearing the parameters makes showOverlay look for a face instead of reusing stored ones.
    document.setFaceParams(null);
    Exporter exporter = new Exporter();

    new FaceWarpPresenter(activity, exporter, null).showOverlay();

    FaceParamsWrapper face = document.getFaceParams();
    assertArrayEquals(new float[] {224, 276}, face.leftEye, 0.01f);
    assertArrayEquals(new float[] {406, 276}, face.rightEye, 0.01f);
    assertArrayEquals(new float[] {320, 424.5f}, face.mouth, 0.01f);
    assertArrayEquals(new float[] {320, 528}, face.chin, 0.01f);
    // The face's width and height are the image's own 640 x 660.
    assertEquals(640, face.width);
    assertEquals(660, face.height);
    assertEquals(4, exporter.markers.size());
  }

  private static final class Exporter implements MarkerExporter {
    /**
     * Holds the list from the most recent render call; it stays null until render runs.
     */
    List<MarkerItem> markers;

    @Override
    public void render(Bitmap original, List<MarkerItem> markers, LayerDocument doc) {
      this.markers = markers;
    }

    @Override
    public LayerDocument getCropRect() {
      return null;
    }

    @Override
    public void clearMarkers() {
    }
  }
}
