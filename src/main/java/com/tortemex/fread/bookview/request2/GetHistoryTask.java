/*
 * Fetches the saved reading position for one book and delivers it to the listener as a BookInfo.
 * onParserData builds the BookInfo only on the success code, and onHandleCode forwards it to
 * success only on that code. Other codes return true without calling the listener.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.BookInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
拉取阅读历史
 */
public class GetHistoryTask extends BaseHttpTask {
    /*
    拉取阅读历史
    @params bookId 书籍id
     @params listener
     */
    public GetHistoryTask(String bookId, AppCompatActivity context, ResultCallback listener) {
        super(context, listener);
        String url = AppGlobals.getApiBaseUrl()+"/api/read/getHistory";
        Map bookViewParamMap = new HashMap<>();
        bookViewParamMap.put("bookId", bookId);
        // An empty hint is passed, unlike tasks that show a loading string.
        onStartTaskPost(url, bookViewParamMap, "");
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        if (responseCode == keyCodeSuccess) {
            listener.success(obj);
        }

        return true;
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        if (responseCode == keyCodeSuccess) {
            return new BookInfo(jsonObject);
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        // There is no null check on listener here or in the other callbacks, so a non-null
        // listener is required.
        listener.fail(msg);
        return true;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object obj) {
        listener.success(obj);
    }
}
