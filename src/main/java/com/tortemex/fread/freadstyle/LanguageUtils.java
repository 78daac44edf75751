/*
 * Converts display text to Traditional Chinese with opencc4j, but only when keepOriginalText is
 * false; otherwise convertText passes text through unchanged.
 */
package com.tortemex.fread.freadstyle;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.Locale;

/**
 * 语言切换
 * <p>
 */
public class LanguageUtils {

    public static boolean translateEnabled = false;
    public static boolean keepOriginalText = true;// 是否保持原文显示

    public static String getLocaleName() {
        return Locale.getDefault().toString();
    }

    /**
     * With the default keepOriginalText of true, this returns its input untouched.
     */
    public static String convertText(String text) {
        if (keepOriginalText)
            return text;
        return translate(text);
    }

    public static String translate(String srcStr) {
        srcStr = ZhConverterUtil.toTraditional(srcStr);
        return srcStr;
    }

}
