package cmn;

/**
 * Stand-in for the common library's obfuscated startup call that the effects app makes with a
 * string resource; its counterpart is not available and nothing reads the value back, so it
 * does nothing.
 */
public final class by {
  public static void a(String value) {
  }
}
