package cmn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtil {
  private StringUtil() {
  }

  /** URL-encodes the text, so e.g. a URL becomes one file name without slashes. */
  public static String encode(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
