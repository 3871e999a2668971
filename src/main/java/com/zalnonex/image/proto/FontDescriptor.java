/*
 * Holds a downloadable font's URL and label and converts them to and from protobuf bytes. The
 * label may be a String or a ByteString. equals and hashCode decode it to text, so both forms of
 * the same label compare equal. parseFrom reads the label as raw bytes without decoding it.
 */
package com.zalnonex.image.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * A catalog font: where to download it and the label to show. Equal by value, so it can be a map
 * key. A parsed label stays a ByteString until it is first read as a String.
 */
public final class FontDescriptor {
  /**
   * Shared instance with an empty URL and label, which StyleBuilder uses as its default font.
   */
  private static final FontDescriptor DEFAULT_INSTANCE = new FontDescriptor("", "");

  private final String url;
  /** String or ByteString. */
  public Object label;

  public FontDescriptor(String url, Object label) {
    this.url = url;
    this.label = label;
  }

  public static FontDescriptor getDefault() {
    return DEFAULT_INSTANCE;
  }

  public String getUrl() {
    return url;
  }

  private String labelString() {
    // Decodes on every call, and the label field keeps whichever form it holds.
    return label instanceof ByteString ? ((ByteString) label).toStringUtf8() : (String) label;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof FontDescriptor)) {
      return false;
    }
    FontDescriptor font = (FontDescriptor) other;
    // Compares decoded text, so a String label "Sans" equals a parsed ByteString of the same UTF-8
    // bytes; hashCode uses the same text, so both land in the same map bucket.
    return url.equals(font.url) && labelString().equals(font.labelString());
  }

  @Override
  public int hashCode() {
    return url.hashCode() * 31 + labelString().hashCode();
  }

  byte[] toByteArray() throws IOException {
    // A ByteString label is written unchanged and a String label is encoded as UTF-8.
    ByteString labelBytes = label instanceof ByteString ? (ByteString) label : ByteString.copyFromUtf8((String) label);
    // The array is sized exactly for both fields, and checkNoSpaceLeft afterwards confirms every
    // byte was written.
    byte[] data = new byte[CodedOutputStream.computeStringSize(1, url) + CodedOutputStream.computeBytesSize(2, labelBytes)];
    CodedOutputStream out = CodedOutputStream.newInstance(data);
    out.writeString(1, url);
    out.writeBytes(2, labelBytes);
    out.checkNoSpaceLeft();
    return data;
  }

  static FontDescriptor parseFrom(byte[] data) throws IOException {
    String url = "";
    Object label = "";
    CodedInputStream in = CodedInputStream.newInstance(data);
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field << 3 | 2); a missing
      // field stays "".
      switch (tag) {
      case 10: url = in.readString(); break;
      case 18: label = in.readBytes(); break;
      default: in.skipField(tag); break;
      }
    }
    return new FontDescriptor(url, label);
  }
}
