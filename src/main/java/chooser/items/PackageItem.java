package chooser.items;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import chooser.DisplayItem;
import chooser.ItemPosition;
import chooser.ShareActivity;

import com.appspot.swisscodemonkeys.R;

/**
 * Shares straight to one app, named by its package; a toast says so when it is not installed.
 */
final class PackageItem extends DisplayItem {
  final String packageName;

  PackageItem(String name, int label, ItemPosition position, String packageName) {
    super(name, label, position);
    this.packageName = packageName;
  }

  @Override
  public void onChosen(ShareActivity activity, Intent shareIntent) {
    Intent intent = new Intent(shareIntent);
    intent.setPackage(packageName);
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.chooser_not_installed, Toast.LENGTH_SHORT).show();
    }
  }
}
