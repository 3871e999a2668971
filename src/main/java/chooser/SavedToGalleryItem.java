package chooser;

import android.content.Intent;
import android.widget.Toast;

/**
 * The image is already saved when the chooser opens: picking this item only says so.
 */
public final class SavedToGalleryItem extends DisplayItem {

  public SavedToGalleryItem(String name, int label, ItemPosition position) {
    super(name, label, position);
  }

  @Override
  public void onChosen(ShareActivity activity, Intent shareIntent) {
    Toast.makeText(activity, label, Toast.LENGTH_SHORT).show();
  }
}
