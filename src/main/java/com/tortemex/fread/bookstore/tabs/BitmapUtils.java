/*
 * Loads a bitmap from a path and writes a bitmap to a file, choosing PNG or JPEG from the file
 * name. Failures come back as return values, null or false, instead of as exceptions.
 */
package com.tortemex.fread.bookstore.tabs;

import android.graphics.Bitmap;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Returns what ToastUtils2.getBitmap yields for the path. Any exception is passed to
     * CheckUtils.checkAlt with its message and becomes a null result.
     */
    public static Bitmap decodeBitmap(String path, float pixelW, float pixelH, int degrees) {
        try {
            return ToastUtils2.getBitmap(path);
        } catch (Exception e) {
            CheckUtils.checkAlt("getCompressBitmap bitmap:" + e.getLocalizedMessage());
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.deleteOnExit();
        // Missing parent directories are created first so that FileOutputStream can open the path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            boolean result = false;
            /*
            format 压缩格式
            quality 压缩质量
             */
            BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(file));
            // The extension check ignores case, so "a.PNG" is written as PNG. Any other name,
            // ".webp" included, is written as JPEG at quality 100.
            if (path.toLowerCase().endsWith(".png")) {
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                //压缩格式
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            baos.flush();
            baos.close();
            return result;
        } catch (IOException e) {

        }
        // Reached only after an IOException, which is dropped without being reported.
        return false;
    }
}
