/*
 * Checks that Polygon's bounds follow a Matrix given at copy time, that the source keeps its own
 * bounds, that a null matrix copies it unchanged, and that an empty polygon throws
 * IllegalStateException.
 */
package com.appspot.swisscodemonkeys.warp.geometry;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolygonTest {
  @Test
  public void boundsFollowTheMatrixAndLeaveTheSourceAlone() {
    Polygon square = new Polygon(new RectF(0, 0, 10, 20));
    Matrix matrix = new Matrix();
    matrix.setRotate(90);
    matrix.postTranslate(5, 5);

    RectF mapped = new Polygon(square, matrix).getBounds();

    // A 90-degree rotation maps (x,y) to (-y,x), so 0..10 by 0..20 becomes x -20..0 and y 0..10,
    // then shifted by 5 on each axis.
    assertEquals(new RectF(-15, 5, 5, 15), mapped);
    assertEquals(new RectF(0, 0, 10, 20), square.getBounds());
    assertEquals(new RectF(0, 0, 10, 20), new Polygon(square, null).getBounds());
  }

  @Test(expected = IllegalStateException.class)
  public void emptyPolygonHasNoBounds() {
    new Polygon().getBounds();
  }
}
