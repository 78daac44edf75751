/*
 * Loads one chapter of a book with a GET and maps the whole response JSON into an FYChaptersBean
 * through GsonUtils. When cid is null the path segment becomes "newbook", so bid "12" gives a path
 * ending in books/12/chapters/newbook/. Non-200 codes and request failures go to the listener's
 * fail when a listener is set, and success passes the parsed bean.
 */
package com.talnoria.tapRead.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.framework.utils.GsonUtils;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.b.base.BaseRequest;
import com.talnoria.tapRead.model.FYChaptersBean;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChapterListTask extends BaseRequest {

    public ChapterListTask(AppCompatActivity activity, ResultCallback listener, String bid, String cid) {
        super(activity, listener);
        String url = "http://api.books.example/data/books/" + bid + "/chapters/"
                + (cid==null?"newbook":cid) + "/";
        Map<String, String> params = new HashMap<>();
        onStartTaskGet(url, params, AppContextHolder.AppContext.getString(R.string.geting_the_data));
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
    public Object onParserData(JSONObject json) throws Exception {
        // The JSONObject is turned back into a string so Gson can bind it to the bean class.
        return GsonUtils.fromJson(json.toString(), FYChaptersBean.class);
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (this.listener != null) {
            this.listener.fail(msg);
        }
        return true;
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
