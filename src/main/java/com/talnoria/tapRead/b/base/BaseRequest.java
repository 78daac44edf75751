/*
 * Same key setup as BaseJsonRequest, but built on BaseHttpTask: responses are read by the keys
 * code, message and data, and 200 counts as success.
 */
package com.talnoria.tapRead.b.base;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

public abstract class BaseRequest extends BaseHttpTask{

    public BaseRequest(AppCompatActivity context, ResultCallback callback) {
        super(context, callback);

        keyCode = "code";
        keyMessage = "message";
        keyData = "data";
        keyCodeSuccess = 200;
    }

}
