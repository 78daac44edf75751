/*
 * Asks the server to delete one book's reading history, with a please-wait hint while the POST
 * runs, and routes failures to the optional ResultCallback. Parsing always returns null, so
 * success carries no data.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
删除历史记录
 */
public class DeleteHistoryTask extends BaseHttpTask {

    /*
    @params bookId 书籍ID
     */
    public DeleteHistoryTask(AppCompatActivity context, String bookId, ResultCallback listener) {
        super(context, listener);
        String url = AppGlobals.getApiBaseUrl()+"/api/bookshelf/deleteHistory";
        Map paramsMap = new HashMap<>();
        paramsMap.put("bookId", bookId);
        onStartTaskPost(url, paramsMap, AppContextHolder.AppContext.getString(R.string.fy_delete_please_wait));
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        // Code 152 is accepted silently, while 142 and 136 send the message to fail. Those three
        // codes return true, and any other code returns false.
        if (code == 152) {
            return true;
        } else if (code == 142) {
            if (listener != null) {
                listener.fail(msg);
            }
            return true;
        } else if (code == 136) {
            if (listener != null) {
                listener.fail(msg);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
        // A network failure returns false after notifying fail, unlike the codes handled in
        // onHandleCode.
        return false;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        // Each listener call is guarded, so a null listener is allowed.
        if (listener != null) {
            listener.success(obj);
        }
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public void onRequestCancel() {

    }
}
