/*
 * Wraps android.util.Base64: encode emits one unbroken line with no newlines, while both decode
 * overloads use the default flags and so also accept input that is split into lines.
 */
package com.melrevia.common.utils;

import android.util.Base64;

/**
 * Base64 codec for stored user fields, register/visitor files and the password transform.
 */
public class EncodeUtils {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
