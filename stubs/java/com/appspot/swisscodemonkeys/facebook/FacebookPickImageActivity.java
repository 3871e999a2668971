package com.appspot.swisscodemonkeys.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Facebook sign-in photo picker: the sign-in service cannot be had here, so the
 * screen only says that and picks nothing; Back returns to the gallery.
 */
public class FacebookPickImageActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText("Facebook sign-in is not available in this build.");
    setContentView(text);
  }
}
