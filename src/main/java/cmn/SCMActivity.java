package cmn;

import android.app.Activity;

/**
 * Base activity of the apps' screens.
 */
public class SCMActivity extends Activity {
}
