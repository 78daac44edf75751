/*
 * Holds text styling read once from a text appearance style: size, color, style bits, typeface
 * choice, font family and shadow. It applies that styling to a TextPaint. The font is resolved
 * lazily, either by a blocking lookup or by an asynchronous one with a callback. Both paths set
 * the cached typeface l and the flag k, so later calls reuse the result. When no font resource
 * loads, a fallback is built from the family name or the typeface value. The paint then gets fake
 * bold or skew for any requested style the chosen typeface lacks.
 */
package com.google.android.material.f;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

public class b_2 {

  /**
   * Font resource id taken from the font family attribute; it is 0 when the family is a plain name
   * rather than a reference.
   */
  private final int j;
  /**
   * Set once a font lookup has finished, whether it succeeded or failed; after that, l is used
   * without loading again.
   */
  private boolean k = false;
  private Typeface l;

  public final float a_4;
  public final ColorStateList b;
  public final int c;
  public final int d;
  public final String e;
  public final ColorStateList f;
  public final float g;
  public final float h;
  public final float i;

  public b_2(Context context, int resId) {
    TypedArray appearance = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
    a_4 = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    b =
        a.a(
            context, appearance, R.styleable.TextAppearance_android_textColor);

    a.a(
        context, appearance, R.styleable.TextAppearance_android_textColorHint);
    a.a(
        context, appearance, R.styleable.TextAppearance_android_textColorLink);

    c = appearance.getInt(R.styleable.TextAppearance_android_textStyle, 0);
    // Defaults to 1, which the fallback in a() maps to sans serif.
    d = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // Uses the app-namespace fontFamily when it is set, otherwise the platform android:fontFamily
    // attribute.
    int indexToCheck =
        a.a(
            appearance, R.styleable.TextAppearance_fontFamily,
            R.styleable.TextAppearance_android_fontFamily);
    j = appearance.getResourceId(indexToCheck, 0);
    e = appearance.getString(indexToCheck);
    appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

    f =
            a.a(
                    context, appearance, R.styleable.TextAppearance_android_shadowColor);

    g = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    h = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    this.i = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

    // Recycling must come after every read above, because a recycled TypedArray can no longer be
    // read.
    appearance.recycle();
  }

  /**
   * Sets the typeface first, then the color and the shadow, each picked for the paint's current
   * drawable state. A null color list falls back to black, and a null shadow color falls back to
   * transparent.
   */
  public void b(Context context, TextPaint textPaint, ResourcesCompat.FontCallback callback) {
    c(context, textPaint, callback);

    ColorStateList textColor = this.b;
    textPaint.setColor(
        textColor != null
            ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
            : Color.BLACK);

    textPaint.setShadowLayer(
            i,
            g,
            h,
            f != null
                    ? f.getColorForState(textPaint.drawableState, f.getDefaultColor())
                    : Color.TRANSPARENT);

  }

  public void c(Context context, TextPaint textPaint, ResourcesCompat.FontCallback
          callback) {
    if (c_2.a()) {
      a(textPaint, a(context));
      return;
    }
    // The asynchronous request may complete later through its callback. If k is still false, the
    // fallback that a() placed in l is applied now so the paint has a typeface in the meantime.
    a(context, textPaint, callback);
    if (!k) {
      a(textPaint, l);
    }
  }

  /**
   * Blocking lookup. A restricted context or a failed load leaves l for a() to fill, and k is set
   * either way, so later calls return the cached l. A loaded font gets the text style c applied.
   */
  public Typeface a(Context context) {
    if (k) {
      return l;
    }
    if (!context.isRestricted()) {
      try {
        l = ResourcesCompat.getFont(context, j);
        if (l != null) {
          l = Typeface.create(l, c);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // falls back to the default typeface below
      } catch (Exception e) {
        String uri = "Error loading font " + this.e;
      }
    }
    // Runs after the load attempt; a() only assigns l when it is still null, so a successfully
    // loaded font is kept.
    a();
    k = true;
    return l;
  }

  public void a(
          Context context, TextPaint textPaint, ResourcesCompat.FontCallback
          callback) {
    if (k) {
      a(textPaint, l);
      return;
    }
    // Fills l with the fallback before the request, so the paint has a typeface while the request
    // is pending or if it fails.
    a();
    if (context.isRestricted()) {
      k = true;
      a(textPaint, l);
      return;
    }

    try {
      ResourcesCompat.getFont(
          context,
          j,
          new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface result) {
              l = Typeface.create(result, c);
              b_2.this.a(textPaint, result);
              k = true;

              callback.onFontRetrieved(result);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
              // l normally already holds the fallback from before the request, so this call leaves
              // it unchanged and only k and the caller's callback are updated.
              b_2.this.a();
              k = true;
              callback.onFontRetrievalFailed(reason);
            }
          },
          null);
    } catch (UnsupportedOperationException | Resources.NotFoundException e) {
      // the default typeface created above stays in use
    } catch (Exception e) {
      String uri = "Error loading font " + this.e;
    }
  }

  /**
   * Fallback order: first a typeface created from the family name e; otherwise a system family
   * chosen by d (1 sans serif, 2 serif, 3 monospace, anything else default), styled with c. Does
   * nothing when l is already set.
   */
  private void a() {
    if (l == null && e != null) {
      l = Typeface.create(e, c);
    }

    if (l == null) {
      switch (d) {
        case 1:
          l = Typeface.SANS_SERIF;
          break;
        case 2:
          l = Typeface.SERIF;
          break;
        case 3:
          l = Typeface.MONOSPACE;
          break;
        default:
          l = Typeface.DEFAULT;
          break;
      }
      if (l != null) {
        l = Typeface.create(l, c);
      }
    }
  }

  public void a(TextPaint paint, Typeface tf) {
    paint.setTypeface(tf);

    // Style bits requested but missing from the typeface are faked. For example, c = BOLD_ITALIC
    // (3) on a plain typeface (style 0) gives fake = 3, so the paint gets fake bold and a -0.25
    // skew. If the typeface is already bold, fake = 2 and only the skew is applied.
    int fake = c & ~tf.getStyle();
    paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
    // Text size is set here as well, so every typeface application also reapplies the appearance's
    // size.
    paint.setTextSize(a_4);
  }
}
