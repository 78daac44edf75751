// Stand-in for the old support library's FragmentActivity (not on the class path): Glide 3.7.0 names it
// in its with(...) overloads and instanceof checks; this app's activities are androidx ones, so none is one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
