package o;

import android.app.Activity;

/** Stand-in for the support library's compat activity: a plain Activity. */
public class e extends Activity {
}
