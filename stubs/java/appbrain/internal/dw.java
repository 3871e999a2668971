package appbrain.internal;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's "more apps" button: a text view with the given text, styled by
 * subclasses in a(TextView).
 */
public class dw {
  private final CharSequence text;

  public dw(CharSequence text) {
    this.text = text;
  }

  /** Styles the button's view. */
  protected void a(TextView view) {
  }

  /** Makes the button's view. */
  protected TextView b(Context context) {
    TextView view = new TextView(context);
    view.setText(text);
    a(view);
    return view;
  }
}
