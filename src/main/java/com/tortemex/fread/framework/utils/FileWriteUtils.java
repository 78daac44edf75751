/*
 * Writes a byte array to a file under the device storage directory, optionally gzip-compressing it
 * and either appending or replacing. It builds the target path, creates missing directories,
 * checks free space, prepares the file, then streams the bytes. Failures surface as
 * SdcardException: code 3 for low space, 1 for an unwritable file, and 2 for any other error.
 */
package com.tortemex.fread.framework.utils;

import com.tortemex.fread.framework.exception.SdcardException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * The method is static synchronized, so all calls lock the class and concurrent writes run one at
 * a time.
 */
public class FileWriteUtils {

    /**
     * 根据已知的数组信息写入文件
     *
     * @param bytes    需要写的数据
     * @param dirName  写的目录
     * @param fileName 写的文件名
     * @param gzip     是否压缩
     * @param append   是否追加
     * @throws SdcardException 文件操作异常
     */
    public synchronized static void writeBytes(byte[] bytes, String dirName,
            String fileName, boolean gzip, boolean append)
            throws SdcardException {
        FileOutputStream fos = null;
        GZIPOutputStream gos = null;
        try {
            String path = DeviceInfo.getStorageDir();
            // Paths are joined by plain concatenation, so dirName must begin and end with
            // separators as needed (e.g. "/books/" rather than "books").
            File dir = new File(path + dirName);

            // 创建目录
            if (!dir.exists()) {
                // The directory may be created even when the space check below then fails.
                dir.mkdirs();
            }
            // 检验磁盘剩余空间
            if (DeviceInfo.getAvailableSpace(path) <= bytes.length) {
                // 磁盘剩余空间不足
                throw new SdcardException(3);
            }

            // The space check compares against the uncompressed length, so with gzip it is
            // stricter than the bytes actually written.
            File file = new File(path + dirName + fileName);

            if (append) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                // Replace mode deletes and recreates the file, so the old content is gone before
                // anything new is written.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            }

            if (!(file.exists() && file.canWrite())) {
                // 无法写入
                throw new SdcardException(1);
            }

            fos = new FileOutputStream(file, append);

            if (gzip) {
                gos = new GZIPOutputStream(fos);
                gos.write(bytes);
                gos.flush();
                gos.finish();
            } else {
                fos.write(bytes);
                fos.flush();
            }
        } catch (SdcardException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, including a null bytes array reaching bytes.length, is wrapped as
            // code 2 and the original cause is dropped.
            throw new SdcardException(2);
        } finally {
            try {
                // The gzip stream is closed first, which also closes fos; the second close then
                // has no effect.
                if (gos != null) {
                    gos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
