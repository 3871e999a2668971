package scm.res;

import com.appspot.swisscodemonkeys.R;

/**
 * Resources of the share chooser's items.
 */
public final class ChooserIds {
  /** Label of the "saved to gallery" item. */
  public static final int saveToGallery = R.string.chooser_saved_to_gallery;

  private ChooserIds() {
  }
}
