package cmn;

import android.util.Log;

/**
 * Checks of the callers' assumptions. Only checkArgument throws; the others log a failed check
 * and let the caller go on.
 */
public final class Preconditions {
  private static final String TAG = "Preconditions";

  private Preconditions() {
  }

  /** Throws IllegalArgumentException with the message when the condition is false. */
  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  /** Logs the message when the condition is false. */
  public static void expect(boolean condition, String message) {
    if (!condition) {
      Log.w(TAG, "Expectation failed: " + message);
    }
  }

  /** Returns the condition; a false one is logged. */
  public static boolean verify(boolean condition, String message) {
    if (!condition) {
      logError(new IllegalStateException(message));
    }
    return condition;
  }

  public static void reportFailure(Throwable t) {
    ErrorReporter.report(t, null);
  }

  public static void logError(Throwable t) {
    Log.e(TAG, String.valueOf(t.getMessage()), t);
  }
}
