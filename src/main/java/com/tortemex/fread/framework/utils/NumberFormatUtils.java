/*
 * Converts strings to numbers and formats counts for display, with lenient parsing that returns
 * zero instead of throwing. The count formatters print small values as whole numbers and larger
 * ones through formatDecimal in units of thousands or ten-thousands. formatDecimal keeps at most
 * one decimal place and always truncates.
 */
package com.tortemex.fread.framework.utils;

import com.tortemex.android.common.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数据格式化
 */
public class NumberFormatUtils {

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return boolean
     */
    public static boolean isBlank(String str) {
        final int strLen;
        // Blank means null, empty, or made only of characters Character.isWhitespace accepts.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将字符串转换为double
     *
     * @param str
     * @return double
     */
    public static double toDouble(String str) {
        if (isBlank(str)) {
            return 0;
        }
        try {
            // Blank or unparseable input falls to 0 instead of throwing.
            return Double.valueOf(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将字符串装换为Integer
     *
     * @param str
     * @return Integer
     */
    public static Integer toInteger(String str) {
        if (isBlank(str)) {
            return 0;
        }
        int value = (int) toDouble(str);
        return value;
    }

    /**
     * 将字符串转换为long
     *
     * @param str
     * @return Long
     */
    public static Long toLong(String str) {
        if (isBlank(str)) {
            return Long.valueOf("0");
        }
        try {
            // Unlike toInteger, a decimal string such as "3.9" fails Long.valueOf and yields 0.
            Long value = Long.valueOf(str);
            return value;
        } catch (Exception e) {
            return Long.valueOf("0");
        }
    }

    /**
     * 格式化浏览量或订阅量，以k或w为单位
     *
     * @param num
     * @return String
     */
    public static String formatCount(double num) {
        if (num < 1000) {
            return "" + (int) num;
        } else if (num >= 1000 && num < 100*1000) {
            // Values from 1000 up to just under 100000 are shown in thousands: 1500 gives "1.5k",
            // and 99999 gives "99.9k" because the digits are truncated.
            return NumberFormatUtils.formatDecimal(num / 1000) + "k";
        } else {
            return NumberFormatUtils.formatDecimal(num / 10000) + "w";
        }
    }

    /**
     * 格式化数字，最多保留小数点后一位，向下舍入
     *
     * @param num
     * @return String
     */
    public static String formatDecimal(double num) {
        if (NumberFormatUtils.isBlank(num + "")) {
            return "";
        }
        // No grouping separator is in the pattern; the decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("##0.#");
        // DOWN truncates toward zero: 1.59 becomes "1.5" and 2.0 becomes "2".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(num);
    }

    /**
     * 格式化浏览量或订阅量，以“万”为单位，如1000以内:1、5、999;如大于1000：1.5万（w）
     *
     * @param num
     * @return String
     */
    public static String formatWanLocalized(double num) {
        if (num < 1000) {
            return "" + (int) num;
        } else {
            // Values from 1000 upward are divided by 10000, so 1500 gives "0.1" followed by the
            // localized unit string.
            return NumberFormatUtils.formatDecimal(num / 10000) + ResourceUtils.getString(R.string.fy_unit_w);
        }
    }

    /**
     * 格式化浏览量或订阅量，以“万”为单位，如：1、5、999;如大于10000：1.5w
     *
     * @param num
     * @return String
     */
    public static String formatWanShort(double num) {
        if (num < 10000) {
            return "" + (int) num;
        } else {
            // For example, 25000 becomes "2.5w".
            return NumberFormatUtils.formatDecimal(num / 10000) + "w";
        }
    }
}
