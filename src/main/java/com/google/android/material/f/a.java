/*
 * Reads resource values from a styled TypedArray. When the attribute references a resource id,
 * that id is first resolved through AppCompatResources. If there is no id, or the compat lookup
 * returns null, the array's own getter is used instead. It also builds a text appearance object
 * from a referenced style, and picks between an attribute index and its alias.
 */
package com.google.android.material.f;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class a {

  /**
   * An inline color has no resource id, so getResourceId returns 0 and the array's
   * getColorStateList builds the result. An absent attribute reaches that same call, which then
   * returns null.
   */
  public static ColorStateList a(
      Context context, TypedArray array, int colorStateListIndex) {
    if (array.hasValue(colorStateListIndex)) {
      int colorResourceId = array.getResourceId(colorStateListIndex, 0);
      if (colorResourceId != 0) {
        ColorStateList csl = AppCompatResources.getColorStateList(context, colorResourceId);
        if (csl != null) {
          return csl;
        }
      }
    }
    return array.getColorStateList(colorStateListIndex);
  }

  public static Drawable b(Context context, TypedArray array, int drawableIndex) {
    if (array.hasValue(drawableIndex)) {
      int drawableResId = array.getResourceId(drawableIndex, 0);
      if (drawableResId != 0) {
        Drawable dr = AppCompatResources.getDrawable(context, drawableResId);
        if (dr != null) {
          return dr;
        }
      }
    }
    return array.getDrawable(drawableIndex);
  }

  /**
   * Returns null unless the attribute is present and references a style resource. The new object
   * reads that style immediately.
   */
  public static b_2 c(
      Context context, TypedArray array, int textAppearanceIndex) {
    if (array.hasValue(textAppearanceIndex)) {
      int textAppearanceResId = array.getResourceId(textAppearanceIndex, 0);
      if (textAppearanceResId != 0) {
        return new b_2(context, textAppearanceResId);
      }
    }
    return null;
  }

  /**
   * Returns index when the array has a value there, and otherwise indexAlias even if that is also
   * absent. In that case a later read gets the alias attribute's default value.
   */
  static int a(TypedArray a, int index, int indexAlias) {
    return a.hasValue(index) ? index : indexAlias;
  }
}
