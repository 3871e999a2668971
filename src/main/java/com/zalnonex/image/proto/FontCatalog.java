package com.zalnonex.image.proto;

import java.util.List;

/**
 * The fonts that can be downloaded.
 */
public final class FontCatalog {
  public final List<FontDescriptor> fonts;

  public FontCatalog(List<FontDescriptor> fonts) {
    this.fonts = fonts;
  }
}
