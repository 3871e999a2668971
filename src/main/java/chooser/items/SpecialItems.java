package chooser.items;

import chooser.DisplayItem;
import chooser.ItemPosition;

import com.appspot.swisscodemonkeys.R;

/**
 * Display items that the chooser shows ahead of the app list.
 */
public final class SpecialItems {
  private SpecialItems() {
  }

  public static DisplayItem facebookItem() {
    return new PackageItem("facebook", R.string.chooser_facebook, ItemPosition.FIRST,
        "com.facebook.katana");
  }
}
