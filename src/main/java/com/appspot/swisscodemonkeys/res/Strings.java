/*
 * Gives seven R.string ids constant names; the private constructor keeps the holder from being
 * instantiated.
 */
package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * String resources of the gallery's prompts.
 */
public final class Strings {
  public static final int loading = R.string.loading;
  /**
   * The field names differ from the resource names: resourceEntryPrompt maps to
   * resource_entry_prompt.
   */
  public static final int resourceEntryPrompt = R.string.resource_entry_prompt;
  public static final int cancel = R.string.cancel;
  public static final int proceed = R.string.proceed;
  public static final int missingEntryPrompt = R.string.missing_entry_prompt;
  public static final int confirm = R.string.confirm;
  public static final int dismiss = R.string.dismiss;

  private Strings() {
  }
}
