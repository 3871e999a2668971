/*
 * Passes the tapped row's position in the chooser list to ShareActivity.choose, which runs that
 * item or app and closes the chooser.
 */
package chooser;

import android.view.View;
import android.widget.AdapterView;

final class ChooserClickListener implements AdapterView.OnItemClickListener {
  final ShareActivity activity;

  ChooserClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.choose(position);
  }
}
