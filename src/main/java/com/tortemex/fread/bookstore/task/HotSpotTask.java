/*
 * Loads one page of hot-spot entries and reports them through a HotSpotListener, a ResultCallback
 * with an extra onHotSpot method. onParserData turns the hotSpotInfo array in the response into
 * HotSpotInfo objects with Gson, and onHandleCode dispatches on the result code: 100 delivers the
 * parsed list to success, and 183 passes the message to onHotSpot. onRequestSuccess is empty, so
 * in this class results reach the listener only through onHandleCode.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.HotSpotInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HotSpotTask extends BaseHttpTask {

    public HotSpotTask(AppCompatActivity a, HotSpotListener listener, int page) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/bookstore/hotSpot";
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);

        // Only page 0 shows the loading message; later pages pass null.
        if (page == 0)
            onStartTaskGet(url, params, AppContextHolder.AppContext.getString(R.string.fy_load_data));
        else
            onStartTaskGet(url, params, null);
    }

    @Override
    public Object onParserData(JSONObject response) throws Exception {
        // Returns null when the response is null or has no hotSpotInfo key; otherwise the response
        // is parsed again from its string form into a Gson tree.
        if (response != null) {
            JsonElement element = new JsonParser().parse(response.toString());

            JsonObject obj = element.getAsJsonObject();
            if (obj.has("hotSpotInfo")) {
                JsonArray arr = obj.getAsJsonArray("hotSpotInfo");
                ArrayList<HotSpotInfo> items = parseHotSpots(arr);
                return items;
            }
        }
        return null;
    }

    /**
     * Each element is mapped on its own with one shared Gson instance; an empty array gives an
     * empty list, not null.
     */
    private ArrayList<HotSpotInfo> parseHotSpots(JsonArray arr) {
        ArrayList<HotSpotInfo> items = new ArrayList<>();

        Gson gson = new Gson();
        for (JsonElement item : arr) {
            //将item对象转为HotSpotInfo对象
            HotSpotInfo info = gson.fromJson(item, HotSpotInfo.class);
            items.add(info);

        }

        return items;
    }

    @Override
    public boolean onRequestFailed(String message) {
        listener.fail(message);
        return true;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        // Returns true only after a listener has received the result; with a null listener, or any
        // code other than 100 and 183, it returns false.
        if (code == 100) {
            if (listener != null) {
                listener.success(result);
                return true;
            }
        }

        if (code == 183) {
            if (listener != null) {
                // The cast holds because the constructor accepts only a HotSpotListener as the
                // callback.
                HotSpotListener hotSpotListener = (HotSpotListener) this.listener;
                hotSpotListener.onHotSpot(message);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
    }

    @Override
    public void onRequestCancel() {

    }

    public interface HotSpotListener extends ResultCallback {
        void onHotSpot(String bookId);
    }
}
