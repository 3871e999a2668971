package cmn;

import android.content.DialogInterface;
import android.util.Log;

public final class DialogUtils {
  private DialogUtils() {
  }

  /**
   * Dismisses the dialog; null is ignored, and the error thrown when its window is already gone
   * (e.g. the activity finished) is only logged.
   */
  public static void dismissSafely(DialogInterface dialog) {
    if (dialog == null) {
      return;
    }
    try {
      dialog.dismiss();
    } catch (RuntimeException e) {
      Log.w("DialogUtils", "dismiss failed", e);
    }
  }
}
