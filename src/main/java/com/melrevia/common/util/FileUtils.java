package com.melrevia.common.util;

import java.io.File;

/**
 * File checks and deletes by path.
 */
public class FileUtils {

    public static boolean isFileExists(String dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
