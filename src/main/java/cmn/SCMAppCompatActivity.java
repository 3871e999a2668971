package cmn;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the library screens that use the support library.
 */
public class SCMAppCompatActivity extends AppCompatActivity {
  /** Subclasses that handle the screen themselves set this to false. */
  protected boolean useDefaultBehavior = true;
}
