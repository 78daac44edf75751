/*
 * Static pass-throughs to View.setPivotX and setPivotY. Pivot coordinates are in pixels from the
 * view's left and top edges.
 */
package lib.view.helper;

import android.view.View;

/**
 * Sets the point a view scales and rotates around.
 */
public class ViewPivotHelper {

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }
}
