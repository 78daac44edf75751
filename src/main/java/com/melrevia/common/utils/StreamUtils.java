/*
 * Reads an InputStream fully into a byte array without closing it, so the caller keeps ownership
 * of the stream and must close it.
 */
package com.melrevia.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class StreamUtils {

    /**
     * Reads the stream to its end; sizeHint presizes the buffer (0 for unknown).
     */
    public static byte[] readBytes(InputStream in, int sizeHint) throws IOException {
        // A hint below 1024, including 0 or a negative value, still starts with a 1024-byte
        // buffer, so Math.max never passes a negative size.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(sizeHint, 1024));
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
