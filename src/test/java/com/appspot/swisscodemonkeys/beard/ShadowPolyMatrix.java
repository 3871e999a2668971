package com.appspot.swisscodemonkeys.beard;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.shadows.ShadowNativeMatrix;

/**
 * Robolectric's legacy Matrix leaves setPolyToPoly undone: this solves it for three points (the
 * affine map WarpEffect builds from the face), so tests run alike on every machine. NATIVE
 * graphics keep their own matrix (see Picker).
 */
@Implements(value = Matrix.class, isInAndroidSdk = false, shadowPicker = ShadowPolyMatrix.Picker.class)
public class ShadowPolyMatrix extends ShadowLegacyMatrix {
  /** This shadow under legacy graphics, Robolectric's native matrix under NATIVE graphics. */
  public static final class Picker extends GraphicsShadowPicker<Object> {
    public Picker() {
      super(ShadowPolyMatrix.class, ShadowNativeMatrix.class);
    }
  }

  @Implementation
  protected boolean setPolyToPoly(float[] src, int srcIndex, float[] dst, int dstIndex,
      int pointCount) {
    float[] s = new float[6];
    System.arraycopy(src, srcIndex, s, 0, 6);
    float det = s[0] * (s[3] - s[5]) - s[1] * (s[2] - s[4]) + (s[2] * s[5] - s[4] * s[3]);
    float[] values = new float[9];
    for (int row = 0; row < 2; row++) {
      float p = dst[dstIndex + row], q = dst[dstIndex + 2 + row], r = dst[dstIndex + 4 + row];
      values[row * 3] = (p * (s[3] - s[5]) - s[1] * (q - r) + (q * s[5] - r * s[3])) / det;
      values[row * 3 + 1] = (s[0] * (q - r) - p * (s[2] - s[4]) + (s[2] * r - s[4] * q)) / det;
      values[row * 3 + 2] = (s[0] * (s[3] * r - s[5] * q) - s[1] * (s[2] * r - s[4] * q)
          + p * (s[2] * s[5] - s[4] * s[3])) / det;
    }
    values[8] = 1;
    setValues(values);
    return true;
  }
}
