/*
 * Saves a book's story, actors and title with a POST to the book's path, or to the "newbook" path
 * when bid is null. The raw response JSON is the parsed result and is passed on unchanged to the
 * listener's success. Non-200 codes and request failures go to fail when a listener is set.
 */
package com.talnoria.tapRead.request;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.b.base.BaseRequest;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveBookTask extends BaseRequest {

    public SaveBookTask(AppCompatActivity activity, ResultCallback listener, String story, String actors, String title, String bid) {
        super(activity, listener);
        String url = "http://api.books.example/api/books/" + (bid==null?"newbook":bid) + "/";
        Map<String, String> params = new HashMap<>();
        params.put("story", story);
        params.put("actors", actors);
        params.put("title", title);
        // Logs the story and actors at error level, each under a tag of the same name.
        Log.e("story",story);
        Log.e("actors",actors);
        onStartTaskPost(url, params, AppContextHolder.AppContext.getString(R.string.saving_the_data));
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
    public Object onParserData(JSONObject json) throws Exception {
        // The whole response object is the result, with no fields picked out.
        return json;
    }

    @Override
    public void onRequestCancel() {

    }
}
