/*
 * Moves between the beard screens on behalf of a single activity. Each transition builds an
 * explicit intent and starts it from that activity, and openEffectAndFinish also closes that
 * activity.
 */
package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.WarpNavigator;

public class BeardNavigator implements WarpNavigator {

  private static final String TAG = BeardNavigator.class.getSimpleName();
  
  final Activity activity;

  public BeardNavigator(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void openMarkers() {
    launchActivity(BeardMarkerActivity.class);
  }

  /**
   * Package-private so that StartOverListener can reuse it.
   */
  final void launchActivity(Class<?> clazz) {
    Intent intent = new Intent(activity, clazz);
    activity.startActivity(intent);
  }

  @Override
  public final void onEntryLoaded(Exception exception) {
    // A failed load keeps the user on the current screen and shows a toast. Only a load without an
    // exception opens the effect screen.
    if (exception != null) {
      Toast.makeText(activity, "Could not load entry", Toast.LENGTH_LONG).show();
    } else {
      launchActivity(BeardEffectActivity.class);
    }
  }

  @Override
  public final void openEffectAndFinish() {
    launchActivity(BeardEffectActivity.class);
    activity.finish();
  }
}
