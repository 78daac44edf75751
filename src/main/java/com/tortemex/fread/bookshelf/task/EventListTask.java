/*
 * Posts to the bookshelf event list endpoint as soon as the task is built, then picks at most one
 * event to show and caches its picture. Parsing reads every event and compares the IDs with the
 * '&'-joined IDs and the day value kept in preferences. It returns the first usable event with its
 * local picture path set, or null. Code 100 counts as success; other codes and request failures go
 * to the listener's fail, success results go to its success, and cancellation does nothing.
 */
package com.tortemex.fread.bookshelf.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookshelf.model.EventInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.SessionHttpTask;
import com.tortemex.fread.framework.exception.NetworkException;
import com.tortemex.fread.framework.exception.SdcardException;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器获取通知的事件列表
 */
public class EventListTask extends SessionHttpTask {


    public EventListTask(AppCompatActivity activity, ResultCallback view){
        super(activity, view);
        final String url = AppGlobals.getApiBaseUrl()+"/api/bookshelf/getEventList";
        // Creating the task sends the request; there is no separate start call.
        onStartTaskPost(url, new HashMap<>(), "");
    }

    private String cachePicture(String url) throws Exception{
        // The target path is built under the storage path's fread/cache folder from the URL's
        // cache key, with a .jpg suffix.
        String localPath = ToastUtils2.getStoragePath()+ "/fread/cache/"+ToastUtils2.getCacheKey(url)+".jpg";
         // The progress callback is empty. Only the boolean result of downloadFile decides whether
         // the local path or null is returned.
         if(downloadFile(url, localPath, new ProgressCallback() {
            @Override
            public void onProgress(long count, long size) {

            }

            @Override
            public void fail(String desc) {

            }

            @Override
            public void success(Object result) {

            }
        })){
             return localPath;
         }
        return null;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object extra) {
        // Only 100 is treated as success. Any other code reports desc to the listener and returns
        // true.
        if (code != 100) {
            if (listener != null) {
                listener.fail(desc);
            }
            return true;
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject object) throws Exception {
        // A cancelled request returns null without reading the JSON or touching the stored IDs.
        if (!http.isCancelled()) {
            List<EventInfo> eventInfoList = new ArrayList<>();
            // getJSONArray throws JSONException if eventList is missing, so such a reply ends
            // parsing with an exception rather than an empty list.
            JSONArray array = object.getJSONArray("eventList");
            for(int index = 0 ; index < array.length() ; index ++){
                eventInfoList.add(new EventInfo(array.getJSONObject(index)));
            }

            String preEventIds = PreferenceUtils.getString("SHELF_EVENTIDS_KEY");
            // The guard matters because splitting an empty string would give one empty ID instead
            // of none, and it also covers null.
            String[] preEventIdList = TextUtils.isEmpty(preEventIds) ? new String[0] : preEventIds.split("&");

            // -1 is the fallback when nothing is stored. Unless it equals today's day value, the
            // latest-event branch below is taken.
            long preShownTime = PreferenceUtils.getLong("SHELF_EVENT_SHOWTIME_KEY", -1L);
            // 如果当前处于一天之内
            if(ToastUtils2.dayOf(ToastUtils2.currentTime()) == preShownTime){
                // For example, stored IDs "a&b" from today and a list [a, c, d]: a is skipped and
                // c is new, so "a&b&c" is saved and c is returned if its picture downloads.
                // Otherwise the loop moves on to d.
                for(int index = 0; index < eventInfoList.size(); index ++) {
                    EventInfo eventInfo = eventInfoList.get(index);
                    boolean newEvent = true;
                    for (int preEventIndex = 0; preEventIndex < preEventIdList.length; preEventIndex++) {
                        if (preEventIdList[preEventIndex].equals(eventInfo.getEventId())) {
                            newEvent = false;
                            break;
                        }
                    }
                    if (newEvent) {
                        // The ID is saved before the picture download, so an event whose picture
                        // fails to cache is still recorded.
                        saveShownEvent(preEventIdList, eventInfo.getEventId());
                        String path = cachePicture(eventInfo.getPicUrl());
                        if (path != null) {
                            eventInfo.setPicPath(path);
                            return eventInfo;
                        }
                    }
                }
            }
            // 否则仅展示最新的事件，即最上面的那个
            else if(!eventInfoList.isEmpty()){
                // An empty list skips this branch, so the result is null.
                EventInfo eventInfo = eventInfoList.get(0);
                // Passing an empty array replaces the stored list with this single ID, starting a
                // fresh record for the new day.
                saveShownEvent(new String[0], eventInfo.getEventId());

                String path = cachePicture(eventInfo.getPicUrl());
                if(path != null) {
                    eventInfo.setPicPath(path);
                    return eventInfo;
                }
            }
        }
        return null;
    }

    /**
     * Joins the previous IDs and the new one with '&', so [a, b] plus c gives "a&b&c". It also
     * stamps today's day value, so a later parse on the same day takes the comparison branch.
     */
    private void saveShownEvent(String[] preEventIdList, String newEventId){
        final StringBuilder builder = new StringBuilder();
        for(int index = 0; index < preEventIdList.length; index ++){
            builder.append(preEventIdList[index] + "&");
        }
        builder.append(newEventId);

        // 将最新的事件ID以及时间戳保存到preference中
        PreferenceUtils.putString("SHELF_EVENTIDS_KEY", builder.toString());
        PreferenceUtils.putLong("SHELF_EVENT_SHOWTIME_KEY", ToastUtils2.dayOf(ToastUtils2.currentTime()));
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (listener != null) {
            listener.success(o);
        }
    }

    @Override
    public boolean onRequestFailed(String desc) {
        if (listener != null) {
            listener.fail(desc);
        }
        return true;
    }

    @Override
    public void onRequestCancel() {    }

}
