package chooser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Share chooser: lists the display items of the "display_items" extra, then the apps that take
 * the share intent of EXTRA_INTENT, and hands the intent to the one the user picks.
 */
public class ShareActivity extends Activity {
  Intent shareIntent;
  List<DisplayItem> displayItems;
  List<ResolveInfo> apps;

  @Override
  @SuppressWarnings("unchecked")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shareIntent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
    displayItems = (List<DisplayItem>) getIntent().getSerializableExtra("display_items");
    if (displayItems == null) {
      displayItems = new ArrayList<>();
    }
    PackageManager packageManager = getPackageManager();
    apps = packageManager.queryIntentActivities(shareIntent, 0);

    List<CharSequence> labels = new ArrayList<>();
    for (DisplayItem item : displayItems) {
      labels.add(getString(item.label));
    }
    for (ResolveInfo app : apps) {
      labels.add(app.loadLabel(packageManager));
    }
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    list.setOnItemClickListener(new ChooserClickListener(this));
    setContentView(list);
  }

  /**
   * Runs the item or starts the app at that position of the list, then closes the chooser.
   */
  final void choose(int position) {
    if (position < displayItems.size()) {
      displayItems.get(position).onChosen(this, shareIntent);
    } else {
      ResolveInfo app = apps.get(position - displayItems.size());
      Intent intent = new Intent(shareIntent);
      intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
      startActivity(intent);
    }
    finish();
  }
}
