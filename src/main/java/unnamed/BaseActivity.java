package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the app's screens that hold fragments.
 */
public class BaseActivity extends FragmentActivity {
}
