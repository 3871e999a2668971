package appbrain.internal;

/**
 * Stand-in for the ad SDK's setup calls. The SDK is not available here: the stand-in shows no
 * ads and no "more apps" button.
 */
public final class fd {
  /** Sets the "more apps" button the SDK would show. */
  public static void a(dw button) {
  }

  /** Starts the SDK. */
  public static void a() {
  }
}
