package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: events are written to the log instead of being sent.
 */
public final class Tracker {
  private static Context appContext;

  public static void init(Context context) {
    appContext = context.getApplicationContext();
  }

  public static void trackEvent(String category, String action, String label, long value) {
    Log.i("Tracker", (appContext == null ? "" : appContext.getPackageName() + ": ") + category
        + "/" + action + "/" + label + " = " + value);
  }
}
