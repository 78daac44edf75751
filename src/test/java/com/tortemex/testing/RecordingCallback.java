/*
 * Collects a task's outcomes as list elements in call order: results unchanged, failures as
 * strings, so one list holds both.
 */
package com.tortemex.testing;

import com.melrevia.common.callback.ResultCallback;

import java.util.ArrayList;

/** A task callback that keeps each result, and each failure as "fail " + its message. */
public class RecordingCallback extends ArrayList<Object> implements ResultCallback {

    @Override
    public void success(Object result) {
        add(result);
    }

    @Override
    public void fail(String msg) {
        // A null message is stored as "fail null".
        add("fail " + msg);
    }
}
