/*
 * Fetches one page of the book room list for a class id as soon as the task is constructed, then
 * parses the whole response object into a BookRoomDataBean and hands it to the ResultCallback.
 * Failures go to the same callback's fail method.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRoomTask extends BaseHttpTask {

    @Override
    public Object onParserData(JSONObject response) throws JSONException {
        return JsonUtils.parseObject(response.toString(), BookRoomDataBean.class);
    }

    /**
     * The constructor starts the GET itself, so creating the object is enough to send the request.
     * showLoadingDlg only decides whether a loading message or empty text is passed, and the page
     * size is fixed at 16.
     */
    public BookRoomTask(AppCompatActivity a, boolean showLoadingDlg, String classId
            , int page, ResultCallback listener) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/newBookRoom/list";
        HashMap<String, String> params = new HashMap<>();

        params.put("clsID", classId);

        params.put("pageNum", page + "");
        params.put("pageSize", 16 + "");

        if (showLoadingDlg)
            onStartTaskGet(url, params, "正在加载");
        else
            onStartTaskGet(url, params, "");
    }

    @Override
    public boolean onRequestFailed(String message) {
        // The callback may be null, so each dispatch checks it first; failure returns true.
        if (listener != null) {
            listener.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (listener != null) {
            listener.success(data);
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
