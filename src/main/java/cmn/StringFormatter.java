package cmn;

public final class StringFormatter {
  private StringFormatter() {
  }

  /** Upper-cases the first letter of each word and lower-cases the rest: "old mono" -> "Old Mono". */
  public static String toTitleCase(String text) {
    StringBuilder sb = new StringBuilder(text.length());
    boolean wordStart = true;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      sb.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
      wordStart = Character.isWhitespace(c);
    }
    return sb.toString();
  }
}
