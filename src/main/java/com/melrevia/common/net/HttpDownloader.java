package com.melrevia.common.net;

import com.melrevia.common.callback.ProgressCallback;

import net.core.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载: 把url的内容写到path, 通过callback报告进度; 调用线程阻塞直到下载结束
 */
public class HttpDownloader {

    private volatile Call call;

    public boolean download(String url, String path, ProgressCallback callback) throws Exception {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        call = HttpRequest.client().newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            // written beside the file and moved in place once complete: a reader of the file never sees it half written
            File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (callback != null) {
                        callback.onProgress(current, total);
                    }
                }
            }
            return part.renameTo(file);
        }
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
