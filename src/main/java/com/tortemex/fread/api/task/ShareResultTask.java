/*
 * Posts the title, content and URL of a completed share to the share-result endpoint. No callback
 * is taken, and every override either does nothing or returns false or null, so the response is
 * neither read nor acted on here. Creating the object sends the request.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResultTask extends BaseHttpTask {

    public ShareResultTask(AppCompatActivity activity, String title, String content, String shareUrl) {
        // No ResultCallback is accepted, so null is passed to the base constructor.
        super(activity, null);
        String url = AppGlobals.getApiBaseUrl() + "/api/user/shareResult";
        Map<String, String> param = new HashMap<>();
        param.put("title", title);
        param.put("content", content);
        param.put("shareUrl", shareUrl);
        // The post is sent with null as the last argument, as in the code-check task.
        onStartTaskPost(url, param, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object object) {

    }

    @Override
    public void onRequestCancel() {

    }
}
