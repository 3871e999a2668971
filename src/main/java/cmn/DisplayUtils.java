package cmn;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the screen density of the system resources, so it
 * needs no context.
 */
public final class DisplayUtils {
  private DisplayUtils() {
  }

  private static float density() {
    return Resources.getSystem().getDisplayMetrics().density;
  }

  public static float dp(float dp) {
    return dp * density();
  }

  /** Rounded to whole pixels, e.g. for margins. */
  public static int dpToPx(float dp) {
    return Math.round(dp * density());
  }

  /** Whole pixels, at least one, so thin lines stay visible on low density screens. */
  public static float dpToStrokeWidth(float dp) {
    return Math.max(1, Math.round(dp * density()));
  }
}
