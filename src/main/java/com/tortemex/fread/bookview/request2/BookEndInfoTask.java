/*
 * Loads end-of-book information for one book with a GET as soon as it is constructed, and reports
 * through a ResultCallback. The JSON body is parsed into a BookEndInfo, and any exception yields
 * null. Response code 100 sends that object to success, and other codes send the server message to
 * fail. The request otherwise matches BookEndChangeTask but targets the endInfo path and passes a
 * string resource as the third argument.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.model.BookEndInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookEndInfoTask extends BaseHttpTask {

    public BookEndInfoTask(String bookId, AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/read/endInfo";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        // The third argument comes from a string resource in the application context.
        String classUrl = AppContextHolder.AppContext.getString(R.string.fy_load_and_please_later);
        onStartTaskGet(url, params, classUrl);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
        // Code 100 leads to success and any other code to fail. The method returns true only when
        // a listener exists, so a null listener makes it return false.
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
        // If BookEndInfo parsing fails, null is returned instead of the exception being thrown.
        try {
            return new BookEndInfo(jsonObject);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String message) {
        // Failure and success are forwarded straight to the listener.
        listener.fail(message);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
