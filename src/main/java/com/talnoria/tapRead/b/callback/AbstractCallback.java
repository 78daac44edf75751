/*
 * Abstract ResultCallback that also carries one settable text string for callers or subclasses to
 * read.
 */
package com.talnoria.tapRead.b.callback;

import com.melrevia.common.callback.ResultCallback;

public abstract class AbstractCallback implements ResultCallback {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
