/*
 * Copies src to dst and zeroes each pixel that lies outside the rounded arc of a corner.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Rounds the corners with the radius setting; outside them the image turns transparent.
 */
final class RoundCornerEffect extends Effect {
  private final SliderParameter radius;

  RoundCornerEffect(String name) {
    super(name);
    radius = slider("radius", 1, 200, 30);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    // The radius is capped at half the shorter side, so the arcs of opposite corners can meet but
    // not overlap.
    float r = Math.min(scaled(radius.value), Math.min(w, h) / 2f);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        // dx and dy give how far the pixel centre lies past the arc's centre into a corner; along
        // the edges both stay 0.
        float dx = Math.max(0, Math.max(r - x - 0.5f, x + 0.5f - (w - r)));
        float dy = Math.max(0, Math.max(r - y - 0.5f, y + 0.5f - (h - r)));
        // Only pixels farther than r from the arc's centre become 0, which is fully transparent.
        dst[y * w + x] = dx * dx + dy * dy > r * r ? 0 : src[y * w + x];
      }
    }
  }
}
