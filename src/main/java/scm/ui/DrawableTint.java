package scm.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.appspot.swisscodemonkeys.R;

/**
 * Tints drawables in the app's button colour.
 */
public final class DrawableTint {
  private DrawableTint() {
  }

  /**
   * A tinted copy of drawable, so other users of the same resource keep its colour; null stays
   * null.
   */
  public static Drawable tint(Context context, Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    Drawable tinted = drawable.mutate();
    tinted.setColorFilter(context.getResources().getColor(R.color.button_tint),
        PorterDuff.Mode.MULTIPLY);
    return tinted;
  }
}
