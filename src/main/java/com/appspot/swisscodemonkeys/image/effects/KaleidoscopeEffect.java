/*
 * Maps each output pixel to an angle and a radius around the centre, folds the angle into the
 * first half wedge, and samples src at the same radius along the folded angle.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Kaleidoscope: one mirrored wedge around the middle repeated the segments setting times.
 */
final class KaleidoscopeEffect extends Effect {
  private final SliderParameter segments;

  KaleidoscopeEffect(String name) {
    super(name);
    segments = slider("segments", 2, 16, 6);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    double wedge = 2 * Math.PI / segments.value;
    float cx = w / 2f;
    float cy = h / 2f;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        double dx = x + 0.5 - cx;
        double dy = y + 0.5 - cy;
        double r = Math.hypot(dx, dy);
        // Adding 2π makes the atan2 angle non-negative before the remainder is taken; with 6
        // segments each wedge spans 60 degrees.
        double a = (Math.atan2(dy, dx) + 2 * Math.PI) % wedge;
        // Angles past half a wedge are reflected back, so each wedge mirrors its neighbours.
        if (a > wedge / 2) {
          a = wedge - a;
        }
        dst[y * w + x] = sample(src, w, h, (float) (cx + r * Math.cos(a)),
            (float) (cy + r * Math.sin(a)));
      }
    }
  }
}
