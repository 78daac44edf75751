// Stand-in for the old support library's Fragment (not on the class path): Glide 3.7.0 names it in its
// with(...) overloads and instanceof checks; this app uses androidx fragments only, so nothing is one.
package android.support.v4.app;

/**
 * Empty here, unlike the support library's Fragment with its full lifecycle.
 */
public class Fragment {
}
