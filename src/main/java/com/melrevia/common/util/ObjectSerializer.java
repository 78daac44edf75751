package com.melrevia.common.util;

import com.melrevia.common.utils.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Turns a serializable object into a Base64 string for preferences; "" when it can't be written.
 */
public class ObjectSerializer {

    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return new String(EncodeUtils.encode(bytes.toByteArray()));
        } catch (IOException e) {
            return "";
        }
    }
}
