package cmn;

import android.util.Log;

/**
 * Reports errors that the app recovers from: they go to the log.
 */
public final class ErrorReporter {
  private static final String TAG = "ErrorReporter";

  private ErrorReporter() {
  }

  public static void report(Throwable t, String details) {
    Log.e(TAG, details == null ? String.valueOf(t.getMessage()) : details, t);
  }
}
