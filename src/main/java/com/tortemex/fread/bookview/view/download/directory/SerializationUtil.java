/*
 * Makes a deep copy of an object graph by writing it with Java serialization to a byte array and
 * reading it back.
 */
package com.tortemex.fread.bookview.view.download.directory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用于深度copy对象
 */

public class SerializationUtil {

    /**
     * Synchronized on the class, so copies from different threads run one at a time.
     */
    public static synchronized <T> T deepCopy(T object) throws RuntimeException {
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            // 将对象写到流里
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Every object in the graph must be Serializable; otherwise the write fails, and the
            // exception comes back wrapped in RuntimeException.
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            // 从流里读出来
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Returns a new graph, and a null input comes back as null.
            return (T) objectInputStream.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Close failures are wrapped too; one thrown here replaces any exception already
            // leaving the try.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
