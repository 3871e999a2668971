package chooser;

import android.content.Intent;

import java.io.Serializable;

/**
 * An entry of the share chooser that is not an app. It travels to ShareActivity inside the
 * intent's "display_items" list, so it must be serializable.
 */
public abstract class DisplayItem implements Serializable {
  public final String name;
  /** String resource of the label. */
  public final int label;
  public final ItemPosition position;

  protected DisplayItem(String name, int label, ItemPosition position) {
    this.name = name;
    this.label = label;
    this.position = position;
  }

  /**
   * Called when the user picks this item; shareIntent is the intent being shared.
   */
  public abstract void onChosen(ShareActivity activity, Intent shareIntent);
}
