/*
 * Shared animation helpers: five ready-made TimeInterpolator constants, plus linear interpolation
 * between two values for a progress fraction, in int and float forms.
 */
package com.google.android.material.a;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class a {

  public static final TimeInterpolator a = new LinearInterpolator();
  public static final TimeInterpolator b = new b.d.a.a.b_2();
  public static final TimeInterpolator c = new b.d.a.a.a();
  public static final TimeInterpolator d = new b.d.a.a.c_2();
  public static final TimeInterpolator e = new DecelerateInterpolator();

  /**
   * The offset is rounded, so start 10, end 20 and fraction 0.26 give 10 + round(2.6) = 13. A
   * fraction outside 0..1 extrapolates past either end.
   */
  public static int a(int start, int end, float fraction) {
    return start + Math.round(fraction * (end - start));
  }

  public static float a(float start, float end, float fraction) {
    return start + fraction * (end - start);
  }
}
