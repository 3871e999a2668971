/*
 * Tests how templates are placed and chosen. The first test renders mustache 1 on the default face
 * doubled to 640 x 880. It checks where the layer's matrix puts the template, then moves, turns
 * and scales it through a BeardMarker and checks that the pose reaches both the layer and the next
 * render. The second test steps the model's mustache group 1 and beard group 2 through their
 * templates. After each step it collects markers, because the layer list reflects the page store
 * only after that call.
 */
package com.appspot.swisscodemonkeys.beard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.geometry.Polygon;
import com.appspot.swisscodemonkeys.warp.helpers.DefaultParams;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.WarpEffect;
import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.layers.LayerPlacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeardTemplateTest {

  /** Mustache 1 (98 x 29 px) has its top left corner at (111, 245) of the default face. */
  @Test
  public void mustacheFollowsTheFaceAndTheLayersPose() {
    Context context = RuntimeEnvironment.getApplication();
    // 640 x 880 is the 320 x 440 default face doubled, which matches face.scale(2) below.
    Bitmap photo = Bitmap.createBitmap(640, 880, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.WHITE);
    FaceParamsWrapper face = new FaceParamsWrapper(DefaultParams.DEFAULT_PARAMS);
    face.scale(2);
    WarpEffect effect = new WarpEffect("overlays", context);
    effect.init(photo, face);
    ImageLayer layer = new ImageLayer(BaseApplication.getChoice("MUSTACHE1"),
        new LayerPlacement(1, 0, 0, 0), context);
    effect.setHandles(Collections.singletonList(layer));
    effect.render();
    // the anchor (111, 245) lands at (222, 490); the 98 x 29 px mustache is drawn twice as large
    assertEquals(new RectF(222, 490, 418, 548), drawnBounds(layer));

    BeardMarker marker = new BeardMarker(layer, effect.inputBitmap, effect.outputBitmap,
        effect.getTransform());
    marker.setPosition(100, 0);
    marker.setRotation(90);
    marker.setScale(1.5f);
    marker.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), new Matrix(),
        new float[2], 0, false);
    // applyTransform writes the marker's pose into the layer's posX, rotation and scale, and
    // render then redraws with it.
    marker.applyTransform();
    effect.render();
    // turned upright about its centre (320, 519), 1.5 times as large, then 100 px to the right
    RectF moved = drawnBounds(layer);
    // The centre x moves from (222 + 418) / 2 = 320 by 100 to 420. The y, 519, is unchanged.
    assertEquals(420, moved.centerX(), 0.01);
    assertEquals(519, moved.centerY(), 0.01);
    // The 90 degree turn swaps the sides: 29 * 2 * 1.5 = 87 wide and 98 * 2 * 1.5 = 294 high.
    assertEquals(29 * 2 * 1.5f, moved.width(), 0.01);
    assertEquals(98 * 2 * 1.5f, moved.height(), 0.01);
    assertEquals(100f, layer.posX, 0);
    assertEquals(90f, layer.rotation, 0);
    assertEquals(1.5f, layer.scale, 0);
  }

  /** Each button steps its group through all its templates, then back to none. */
  @Test
  public void mustacheAndBeardGroupsCycleBackToNone() {
    BeardMarkerModel model = (BeardMarkerModel)
        ((BaseApplication) RuntimeEnvironment.getApplication()).getImageDocument();
    model.initialize();
    List<String> seen = new ArrayList<>();
    // Advancing group 1 once per mustache name selects each name in order, with one layer each
    // time.
    for (int i = 0; i < BeardConfig.MUSTACHE_NAMES.length; i++) {
      model.pageStore.advance(1);
      model.collectMarkers();
      assertEquals(1, model.items.size());
      seen.add(model.items.get(0).choice.key);
    }
    assertEquals(java.util.Arrays.asList(BeardConfig.MUSTACHE_NAMES), seen);
    // Choosing a beard adds it before the last mustache, MUSTACHE30, in the layer list.
    model.pageStore.advance(2);
    model.collectMarkers();
    assertEquals("BEARD1", model.items.get(0).choice.key);
    assertEquals("MUSTACHE30", model.items.get(1).choice.key);
    // One more group 1 step past the last mustache selects none, leaving only BEARD1.
    model.pageStore.advance(1);
    model.collectMarkers();
    assertEquals(1, model.items.size());
    assertEquals("BEARD1", model.items.get(0).choice.key);
    // BEARD1 is already selected, so length minus 1 more steps land on the last beard, BEARD12.
    // The next step clears the group.
    for (int i = 1; i < BeardConfig.BEARD_NAMES.length; i++) {
      model.pageStore.advance(2);
    }
    model.collectMarkers();
    assertEquals("BEARD12", model.items.get(0).choice.key);
    model.pageStore.advance(2);
    model.collectMarkers();
    assertEquals(0, model.items.size());
    assertNull(model.pageStore.groupsById.get(2).selected);
  }

  /** Where the template is drawn: its outline mapped by the matrix WarpEffect draws it with. */
  private static RectF drawnBounds(ImageLayer layer) {
    // Maps the template's vertices through the layer's matrix and returns the bounding box of the
    // result.
    return new Polygon(layer.effect.getVertices(), layer.matrix).getBounds();
  }
}
