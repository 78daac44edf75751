/*
 * Abstract base for session-bound HTTP tasks. It sets the response key names to code, message and
 * data, and makes 200 the success code.
 */
package com.talnoria.tapRead.b.base;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.SessionHttpTask;

public abstract class BaseJsonRequest extends SessionHttpTask {

    public BaseJsonRequest(AppCompatActivity context, ResultCallback callback) {
        super(context, callback);

        keyCode = "code";
        keyMessage = "message";
        keyData = "data";
        keyCodeSuccess = 200;
    }

}
