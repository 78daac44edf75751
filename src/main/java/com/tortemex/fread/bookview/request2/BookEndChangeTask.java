/*
 * Sends a GET for the end-of-book "change more" information of one book as soon as it is
 * constructed. The result goes through a ResultCallback. Code 100 sends the parsed BookEndInfo to
 * success, and any other code sends the server message to fail. If the BookEndInfo constructor
 * throws, parsing yields null.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.model.BookEndInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookEndChangeTask extends BaseHttpTask {

    public BookEndChangeTask(String bookId, AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/read/endChangeMoreInfo";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        String classUrl = "";
        // This uses GET with bookId as the only parameter and an empty third argument.
        onStartTaskGet(url, params, classUrl);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
        // The code handling is the same as AdSwitchTask. It returns true only if a listener is
        // present, and false otherwise for both branches.
        if (responseCode != 100) {
            if (listener != null) {
                listener.fail(responseMessage);
                return true;
            }
        } else {
            if (listener != null) {
                listener.success(data);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws Exception {
        // Exceptions are swallowed here, so the throws clause is never exercised from this body.
        try {
            return new BookEndInfo(jsonObject);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String message) {
        listener.fail(message);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
