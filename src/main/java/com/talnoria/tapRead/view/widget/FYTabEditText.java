/*
 * EditText that reads android:maxLength from its XML attributes and replaces the input filters
 * with one that enforces that length. A toast is shown when the text is already full. Longer typed
 * or pasted text is trimmed to the remaining room without splitting a surrogate pair.
 */
package com.talnoria.tapRead.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrevia.common.util.ToastUtils;
import com.talnoria.tapRead.R;
import com.tortemex.fread.app.AppContextHolder;

@SuppressLint("AppCompatCustomView")
public class FYTabEditText extends EditText {

    /**
     * No attribute set is available here, so no length filter is installed.
     */
    public FYTabEditText(Context context) {
        super(context);

    }

    public FYTabEditText(Context context, AttributeSet set) {
        super(context, set);
        applyMaxLength(set, context);
    }

    private void applyMaxLength(AttributeSet set, Context context) {
        int maxLength = set.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "maxLength", -1);
        if (maxLength > -1) {
            // setFilters replaces the whole filter array, including the length filter TextView
            // installs for maxLength.
            setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, context)});
        }
    }

    class MaxLengthInputFilter implements InputFilter {

        private final int maxLength;

        public MaxLengthInputFilter(final int maxLength, Context context) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Room left once the replaced range is removed. For example, with maxLength 10, a
            // 9-char text and 3 selected chars being replaced, keep = 10 - (9 - 3) = 4.
            int keep = maxLength - (dest.length() - (dend - dstart));

            // No room left: the insertion is dropped entirely and the limit is shown in a toast.
            if (keep <= 0) {
                ToastUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_words_cannot_exceed)+ maxLength );
                return "";
            } else if (keep >= end - start) {
                // Returning null accepts the source unchanged.
                return null;
            } else {
                // Turns keep from a count into an end index in source. For example, start 2 and
                // keep 4 give 6; if the char at 5 is a high surrogate, the cut moves back to 5 so
                // the pair stays whole.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    // If dropping the surrogate leaves nothing to insert, the insertion is
                    // rejected; no toast is shown on this path.
                    if (keep == start) {
                        return "";
                    }
                }

                return source.subSequence(start, keep);
            }
        }
    }
}
