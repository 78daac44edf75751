/*
 * Fetches the category list with a GET that has no parameters and no progress text. The response's
 * "category" array is turned into FYCategoryBean objects in array order. A non-200 code is
 * reported to the listener as fail and consumed. Request failures also go to fail, and success
 * passes the parsed list to the listener.
 */
package com.talnoria.tapRead.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.tapRead.b.base.BaseRequest;
import com.talnoria.tapRead.model.FYCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListTask extends BaseRequest {

    public CategoryListTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);
        Map<String, String> params = new HashMap<>();
        onStartTaskGet("http://api.books.example/data/category/", params, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Returns false for code 200, and also for a non-200 code when no listener is set.
        if (code != 200 && this.listener != null) {
            this.listener.fail(msg);
            return true;
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws Exception {
        List<FYCategoryBean> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("category");
        for (int i = 0; i < array.length(); i++) {
            list.add(new FYCategoryBean(array.optJSONObject(i)));
        }
        return list;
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
