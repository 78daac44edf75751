/*
 * Sends a POST for one chapter of a book with its name, keyword, cover and category, after
 * checking those four fields. The first empty or null field shows its own toast, and the
 * constructor returns before any request starts, so no listener call follows. Results come back
 * through the BaseRequest hooks. onHandleCode reports a non-200 code as fail with the message and
 * code 200 as success with null, and onRequestFailed reports fail.
 */
package com.talnoria.tapRead.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.b.base.BaseRequest;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookUpdateTask extends BaseRequest {

    public BookUpdateTask(AppCompatActivity activity, ResultCallback listener, String bid, String cid, String bookName, String keyword, String cover, String category) {
        super(activity, listener);
        // The checks run in the order title, keyword, cover, category, so only the first missing
        // field is reported; with the name and keyword both empty, only the title toast shows.
        if (bookName == null || bookName.equals("")) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_fill_in_the_title),false);
            return;
        } else if (keyword == null || keyword.equals("")) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_fill_in_the_introduction),false);
            return;
        } else if (cover == null || cover.equals("")) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_fill_in_the_cover),false);
            return;
        } else if (category == null || category.equals("")) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_fill_in_the_type),false);
            return;
        }
        String url = "http://api.books.example/api/books/" + bid + "/chapters/" + cid + "/";
        Map<String, String> params = new HashMap<>();
        params.put("bookname", bookName);
        params.put("keyword", keyword);
        params.put("cover", cover);
        params.put("category", category);
        onStartTaskPost(url, params, AppContextHolder.AppContext.getString(R.string.saving_the_data));
    }

    /**
     * Returns true once it has told the listener; with no listener it returns false for both
     * outcomes.
     */
    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code != 200) {
            if (this.listener != null) {
                this.listener.fail(msg);
                return true;
            }
        } else {
            if (this.listener != null) {
                this.listener.success(null);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (this.listener != null) {
            this.listener.fail(msg);
        }
        // Returns true whether or not a listener is set.
        return true;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (this.listener != null) {
            this.listener.success(data);
        }
    }


    @Override
    public Object onParserData(JSONObject json) throws Exception {
        // Returns null, so no data is parsed out of the response body.
        return null;
    }

    @Override
    public void onRequestCancel() {

    }
}
