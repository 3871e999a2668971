package appbrain.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's session calls (an activity that may show ads, the application's
 * start). The SDK is not available here: both calls do nothing.
 */
public final class ew {
  public static void a(Activity activity) {
  }

  public static void b(Context context) {
  }
}
