/*
 * Sends the request from its constructor, so creating the object is the only call needed; the
 * result arrives later through the callback.
 */
package com.tortemex.fread.bookstore.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.api.ActiveUserRequest;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.VisitorEntity;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Loads the comic page address that the guest activation answer
 * carries, stores them under the keys the home pages read, then reports to the callback.
 */
public class HomeConfigLoader {

    public HomeConfigLoader(AppCompatActivity activity, final ResultCallback callback) {
        new ActiveUserRequest(PreferenceUtils.getString("sessionKey"), null, null, 0)
                .request((LifecycleProvider) activity, new HttpResultParser<VisitorEntity>() {
                    @Override
                    public void onSuccess(VisitorEntity info) {
                        // Written before callback.success, so anything the callback starts can
                        // already read it.
                        PreferenceUtils.putString("home_comic_key", info.getComicUrl());
                        callback.success(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message is passed on; the numeric code is dropped.
                        callback.fail(msg);
                    }
                });
    }
}
