/*
 * Uploads one file under the key "file" together with a "type" parameter. The progress message is
 * the uploading text followed by a label for the type. Before the request starts, the type is
 * handed to the listener's setText. The server's "imgurl" field is the parsed result passed to
 * success, and non-200 codes and request failures go to fail.
 */
package com.talnoria.tapRead.request;

import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.b.base.BaseJsonRequest;
import com.talnoria.tapRead.b.callback.AbstractCallback;
import com.tortemex.fread.app.AppContextHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageUploadTask extends BaseJsonRequest {

    public ImageUploadTask(AppCompatActivity activity, AbstractCallback listener, String type, File file) {
        super(activity, listener);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        Map<String, File> files = new HashMap<>();
        files.put("file", file);
        if (listener != null) {
            listener.setText(type);
        }
        String message = AppContextHolder.AppContext.getString(R.string.fy_uploading) + getUploadLabel(type);
        onStartTaskPostFile("http://api.books.example/api/upload/", params, files, message);
    }

    private String getUploadLabel(String type) {
        // Maps avatar, cover and content to localized labels; any other type gives null.
        switch (type) {
            case "avatar":
                return AppContextHolder.AppContext.getString(R.string.fy_avatar);
            case "cover":
                return AppContextHolder.AppContext.getString(R.string.fy_cover);
            case "content":
                return AppContextHolder.AppContext.getString(R.string.fy_img_content);
        }
        return null;
    }

    @Override
    public Object onParserData(JSONObject json) throws Exception {
        String url = null;
        if (json != null) {
            // optString gives an empty string when "imgurl" is absent, so only a null json yields
            // a null result.
            url = json.optString("imgurl");
        }
        return url;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (this.listener != null) {
            this.listener.fail(msg);
        }
        return true;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code != 200 && this.listener != null) {
            this.listener.fail(msg);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (this.listener != null) {
            this.listener.success(data);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
