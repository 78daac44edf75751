/*
 * Clears and measures the Glide image cache through a lazily created single instance. Disk
 * clearing is moved off the main thread, and memory clearing runs only on the main thread.
 * getCacheSize sums the files under the cache directory's image_manager_disk_cache folder and
 * formats the total in megabytes. clearAllCache clears both Glide caches and then recursively
 * deletes the external cache directory's image_manager_disk_cache folder.
 */
package com.tortemex.fread.usercenter.helper;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

public class ImageCacheCleaner {
    private static ImageCacheCleaner instance;
    /**
     * Creates the instance on first call with no locking; later calls return the same object.
     */
    public static ImageCacheCleaner getInstance(){
        if(instance==null){
            instance=new ImageCacheCleaner();
        }
        return instance;
    }
    public void clearDiskCache(final Context context){
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread caller gets
            // a new thread and any other caller runs it inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void clearMemoryCache(Context context){
        try {
            // Glide's clearMemory must run on the main thread; called from any other thread this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {//只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCacheSize(Context context){
            try {
                // Any exception while measuring gives an empty string instead of a size.
                return formatSize(getFolderSize(new File(context.getCacheDir()+"/image_manager_disk_cache")));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
    }

    public void clearAllCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        // Passing true deletes the folder itself once its contents are gone.
        deleteFiles(context.getExternalCacheDir()+"/image_manager_disk_cache",true);
    }
    // 计算目录大小
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    private  long getFolderSize(java.io.File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder; the resulting exception is caught and
            // the total so far is returned, 0 in that case.
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void deleteFiles(String filePath, boolean deleteThisFile) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Depth-first: each child is deleted before its parent directory is
                        // checked.
                        deleteFiles(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisFile) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is removed only if it is empty after its children were
                        // processed, since File.delete fails on non-empty directories.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private static String formatSize(double size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Bytes to megabytes with one decimal: 3145728 gives "3.0" and 1572864 gives "1.5".
        String fileSizeString = df.format(size / (1024 * 1024)) + "";
        return fileSizeString;
    }
}
