package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.Arrays;

/**
 * Base of the stock effects in ImageEffects: reads the source's ARGB pixels, lets the effect
 * compute the output pixels and returns them in a pooled bitmap of the same size. Sizes in pixels
 * are scaled by strength, which is the preview's downscale factor (1 for a full-size render).
 */
public abstract class Effect extends BaseImageEffect {
  Effect(String name) {
    super(name);
  }

  @Override
  public Bitmap process(Bitmap source) {
    int w = source.getWidth();
    int h = source.getHeight();
    int[] src = new int[w * h];
    source.getPixels(src, 0, w, 0, 0, w, h);
    int[] dst = new int[w * h];
    render(src, dst, w, h);
    Bitmap result = BitmapPool.getInstance().obtain(w, h, Bitmap.Config.ARGB_8888);
    result.setPixels(dst, 0, w, 0, 0, w, h);
    return result;
  }

  /** Fills dst (w * h ARGB pixels) from src; by default maps each pixel on its own. */
  void render(int[] src, int[] dst, int w, int h) {
    for (int i = 0; i < src.length; i++) {
      dst[i] = map(src[i]);
    }
  }

  int map(int c) {
    return c;
  }

  final SliderParameter slider(String name, int min, int max, int value) {
    SliderParameter p = new SliderParameter(name, min, max, value);
    getParams().add(p);
    return p;
  }

  final ColorParameter color(String name, int color) {
    ColorParameter p = new ColorParameter(name, color);
    getParams().add(p);
    return p;
  }

  /** A length in full-size pixels, scaled to the bitmap being rendered; at least 1. */
  final int scaled(int pixels) {
    return Math.max(1, Math.round(pixels * strength));
  }

  static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
  }

  static int argb(int a, int r, int g, int b) {
    return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
  }

  static int alpha(int c) {
    return c >>> 24;
  }

  static int red(int c) {
    return (c >> 16) & 0xff;
  }

  static int green(int c) {
    return (c >> 8) & 0xff;
  }

  static int blue(int c) {
    return c & 0xff;
  }

  static int lum(int c) {
    return (red(c) * 77 + green(c) * 150 + blue(c) * 29) >> 8;
  }

  static int gray(int c, int level) {
    return argb(alpha(c), level, level, level);
  }

  /** Mixes two colours: t = 0 gives c1, t = 1 gives c2. */
  static int blend(int c1, int c2, float t) {
    return argb(Math.round(alpha(c1) + (alpha(c2) - alpha(c1)) * t),
        Math.round(red(c1) + (red(c2) - red(c1)) * t),
        Math.round(green(c1) + (green(c2) - green(c1)) * t),
        Math.round(blue(c1) + (blue(c2) - blue(c1)) * t));
  }

  /** Applies a 4x5 colour matrix (android.graphics.ColorMatrix layout) to one pixel. */
  static int matrix(float[] m, int c) {
    int a = alpha(c);
    int r = red(c);
    int g = green(c);
    int b = blue(c);
    return argb(Math.round(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
        Math.round(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
        Math.round(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
        Math.round(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
  }

  static void matrix(float[] m, int[] src, int[] dst) {
    for (int i = 0; i < src.length; i++) {
      dst[i] = matrix(m, src[i]);
    }
  }

  /** Colour matrix turning hues by the given angle with lightness kept. */
  static float[] hueRotation(float degrees) {
    float cos = (float) Math.cos(Math.toRadians(degrees));
    float sin = (float) Math.sin(Math.toRadians(degrees));
    return new float[] {
        0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f,
        0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
        0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f,
        0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
        0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f,
        0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
        0, 0, 0, 1, 0};
  }

  /** Distance of (x, y) from the centre: 0 there, 1 at the corners. */
  static float edgeDistance(int x, int y, int w, int h) {
    float dx = (x - (w - 1) / 2f) / (w / 2f);
    float dy = (y - (h - 1) / 2f) / (h / 2f);
    return (float) Math.min(1, Math.sqrt((dx * dx + dy * dy) / 2));
  }

  /** The pixel nearest to (x, y), with coordinates clamped to the bitmap. */
  static int sample(int[] src, int w, int h, float x, float y) {
    int ix = Math.min(w - 1, Math.max(0, (int) x));
    int iy = Math.min(h - 1, Math.max(0, (int) y));
    return src[iy * w + ix];
  }

  /** Blurs with a separable kernel (weights of offsets -r..r), edges clamped. */
  static void convolve(int[] src, int[] dst, int w, int h, float[] kernel) {
    int r = kernel.length / 2;
    int[] tmp = new int[src.length];
    for (int pass = 0; pass < 2; pass++) {
      int[] in = pass == 0 ? src : tmp;
      int[] out = pass == 0 ? tmp : dst;
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          float a = 0;
          float rr = 0;
          float g = 0;
          float b = 0;
          for (int k = -r; k <= r; k++) {
            int c = pass == 0 ? in[y * w + Math.min(w - 1, Math.max(0, x + k))]
                : in[Math.min(h - 1, Math.max(0, y + k)) * w + x];
            float f = kernel[k + r];
            a += alpha(c) * f;
            rr += red(c) * f;
            g += green(c) * f;
            b += blue(c) * f;
          }
          out[y * w + x] = argb(Math.round(a), Math.round(rr), Math.round(g), Math.round(b));
        }
      }
    }
  }

  static void boxBlur(int[] src, int[] dst, int w, int h, int radius) {
    float[] kernel = new float[2 * radius + 1];
    Arrays.fill(kernel, 1f / kernel.length);
    convolve(src, dst, w, h, kernel);
  }

  static void gaussianBlur(int[] src, int[] dst, int w, int h, int radius) {
    float[] kernel = new float[2 * radius + 1];
    float sigma = radius / 2f;
    float sum = 0;
    for (int k = -radius; k <= radius; k++) {
      kernel[k + radius] = (float) Math.exp(-k * k / (2 * sigma * sigma));
      sum += kernel[k + radius];
    }
    for (int k = 0; k < kernel.length; k++) {
      kernel[k] /= sum;
    }
    convolve(src, dst, w, h, kernel);
  }
}
