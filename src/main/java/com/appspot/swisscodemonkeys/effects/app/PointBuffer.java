/*
 * A fixed pool of 20 reusable PointF objects: add overwrites the entry at size only while size is
 * below capacity, and callers start over by setting size to 0.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.graphics.PointF;

import cmn.Preconditions;

import java.util.ArrayList;
import java.util.List;

final class PointBuffer {
  final List<PointF> points = new ArrayList<PointF>(20);
  final int capacity = 20;
  int size;

  public PointBuffer() {
    for (int i = 0; i < capacity; i++) {
      points.add(new PointF());
    }
  }

  public final void add(float x, float y) {
    if (Preconditions.verify(size < capacity, null)) {
      points.get(size).set(x, y);
      size++;
    }
  }

}
