/*
 * Requests one page of books for a set of classification ids and parses the array payload into a
 * list of BookStoreCellBean for the callback. setDataAsArray(true) is called before the request
 * starts so that the JSONArray overload of onParserData does the parsing, while the object
 * overload just returns null.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyListTask extends BaseHttpTask {

    public ClassifyListTask(AppCompatActivity a, String classidsItem, int page, ResultCallback listener) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/newClassify/list";
        HashMap<String, String> params = new HashMap<>();
        // The ids go out under the key classfyIDs as a single string, exactly as the caller passed
        // them; each page holds 10 items.
        params.put("classfyIDs", classidsItem);
        params.put("pageNum", "" + page);
        params.put("pageSize", 10 + ""); // 分页数
        setDataAsArray(true);
        onStartTaskGet(url, params, "");
    }

    @Override
    public Object onParserData(JSONObject dataObj) {
        return null;
    }

    @Override
    public Object onParserData(JSONArray dataObj) throws JSONException {
        return JsonUtils.parseArray(dataObj.toString(),BookStoreCellBean.class);
    }


    @Override
    public boolean onRequestFailed(String message) {
        // A null listener is tolerated; failure and success are passed through unchanged.
        if (listener != null) {
            listener.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (listener != null) {
            listener.success(result);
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
