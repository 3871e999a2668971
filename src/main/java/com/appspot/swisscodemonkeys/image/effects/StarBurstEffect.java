/*
 * For each pixel, weights a ray pattern by its angle around the centre, fades it by edge distance
 * and blends the pixel toward the ray colour.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Star burst: rays of the chosen colour from the middle, the rays setting many, fading outward.
 */
final class StarBurstEffect extends Effect {
  private final SliderParameter rays;
  private final ColorParameter color;

  StarBurstEffect(String name) {
    super(name);
    rays = slider("rays", 4, 32, 12);
    color = color("color", 0xffffffff);
  }

  @Override
  void render(int[] src, int[] dst, int w, int h) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        double a = Math.atan2(y + 0.5 - h / 2.0, x + 0.5 - w / 2.0);
        // |cos(n a / 2)| peaks every 2π / n, which gives n rays (12 rays are 30 degrees apart),
        // and the 8th power narrows them.
        double ray = Math.pow(Math.abs(Math.cos(rays.value * a / 2)), 8);
        float t = (float) ray * (1 - edgeDistance(x, y, w, h)) * 0.7f;
        int c = src[y * w + x];
        // Only the chosen colour's RGB is used; alpha stays the pixel's own.
        dst[y * w + x] = blend(c, (c & 0xff000000) | (color.color & 0xffffff), t);
      }
    }
  }
}
