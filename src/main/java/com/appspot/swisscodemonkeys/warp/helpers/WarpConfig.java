/*
 * Holds one app setup's storage paths, effect and template maps and share texts, all fixed in the
 * constructor. The paths hang off the external storage directory. The maps are filled only through
 * the addEffects and addTemplates hooks and then made read-only, and ShareUtils reads the
 * package-private share fields.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.os.Environment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Data record describing the things that should be configured. */
public class WarpConfig {
  public String fileNamePrefix = "warped";

  final private String identityFileName =
      "_identity_effect_.warp";

  final public String rootDir;
  final public String baseDir;
  final public String galleryDir;
  final public String templatesDir;
  final public String badResultsDir;
  final public String originalSuffix;

  final public Map<String, EffectEntry> effects;
  final public Map<String, SelectionChoice> templates;

  final String shareText;
  final String shareTextFormat;
  private final EmptyStore store;
  final String shareUrl;
  final String shareAuthor;

  /**
   * Called from the constructor, so an override runs before its subclass's own fields are
   * initialised and cannot rely on them.
   */
  protected void addEffects(
      Map<String, EffectEntry> effects) {}

  protected void addTemplates(
      Map<String, SelectionChoice> templates) {}

  public WarpConfig(
      String directory,
      String shareText,
      String shareTextFormat,
      String shareAuthor,
      String shareUrl) {
    // Example: directory "Warp" gives rootDir <external>/Warp, galleryDir <external>/Warp/gallery,
    // templatesDir <external>/Warp/templates and badResultsDir <external>/Warp/.badresults, and
    // baseDir equals rootDir.
    this.rootDir = Environment
        .getExternalStorageDirectory() + "/"
        + directory;
    this.baseDir = rootDir;
    this.galleryDir = rootDir + "/gallery";
    this.templatesDir = rootDir
        + "/templates";
    this.badResultsDir = rootDir
        + "/.badresults";
    this.originalSuffix = "orig";

    Map<String, EffectEntry> effects =
        new HashMap<String, EffectEntry>();
    addEffects(effects);
    // Wrapped after the hook returns, so a put through this field throws
    // UnsupportedOperationException.
    this.effects = Collections
        .unmodifiableMap(effects);

    Map<String, SelectionChoice> templates =
        new HashMap<String, SelectionChoice>();
    addTemplates(templates);
    this.templates =
        Collections
            .unmodifiableMap(templates);

    this.shareText = shareText;
    this.shareTextFormat = shareTextFormat;
    this.store = null;

    this.shareUrl = shareUrl;
    this.shareAuthor = shareAuthor;
  }
}
