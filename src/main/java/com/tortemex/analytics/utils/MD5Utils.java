/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 uppercase hex digits.
 */
package com.tortemex.analytics.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a string as hex.
 */
public class MD5Utils {

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
