/*
 * Helpers for text content: one treats placeholder-like strings as empty, and the other builds a
 * SpannableString whose first line is indented by a margin given in dp.
 */
package com.tortemex.fread.framework.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.melrevia.common.util.ScreenUtils;

public class SpanUtils {

    /**
     * 内容为空字符
     */
    public static boolean isEmptyContent(String content) {

        if (content == null || "".equals(content)) {
            return true;
        } else if (content.equals("null")) {
            return true;
        } else if (content.replaceAll(" ", "").equals("{}")) {
            return true;
        } else {
            //内容包含空字符
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                // Only space, tab, CR and LF count here; other whitespace such as non-breaking
                // spaces makes the content non-empty.
                if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 创建首行缩进内容
     *
     * @param context
     * @param textSize 缩进大小（dp），转换为像素
     * @param text 要显示的内容
     * @return
     */
    public static SpannableString createIndentedText(Context context, int textSize, String text) {
        SpannableString spannableString = new SpannableString(text);
        int margin = ScreenUtils.dpToPx(context, textSize);

        // The first argument indents the first line of each paragraph, and 0 leaves the following
        // lines flush.
        LeadingMarginSpan.Standard lms = new LeadingMarginSpan.Standard(margin, 0);

        // INCLUSIVE_EXCLUSIVE spans the whole text: text inserted at the start later is covered,
        // and text appended at the end is not.
        spannableString.setSpan(lms, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
