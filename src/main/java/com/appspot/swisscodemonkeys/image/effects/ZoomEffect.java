/*
 * Samples src at positions pulled toward the centre, so the middle appears enlarged.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Zooms into the middle by the zoom setting (percent).
 */
final class ZoomEffect extends Effect {
  private final SliderParameter zoom;

  ZoomEffect(String name) {
    super(name);
    zoom = slider("zoom", 100, 400, 150);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    float z = zoom.value / 100f;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        // The offset from the centre is divided by z: at 200, a pixel a quarter width from the
        // centre reads one eighth width out.
        dst[y * w + x] = sample(src, w, h, w / 2f + (x + 0.5f - w / 2f) / z,
            h / 2f + (y + 0.5f - h / 2f) / z);
      }
    }
  }
}
