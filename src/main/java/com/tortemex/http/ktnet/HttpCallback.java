/*
 * Observer base for api LiveData. Each emitted value is cast to HttpResult and routed by its code,
 * and on success the whole value, envelope included, goes to onSuccess.
 */
package com.tortemex.http.ktnet;

import androidx.lifecycle.Observer;

/**
 * Observes the LiveData of an api call: code 100 goes to onSuccess, anything else to onError.
 */
public abstract class HttpCallback<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        HttpResult<?> result = (HttpResult<?>) t;
        if (result != null && result.getCode() == 100) {
            onSuccess(t);
        } else {
            // A null value becomes code -1 with an empty message; otherwise the envelope's own
            // code and msg are passed on.
            onError(new ResponseException(result == null ? -1 : result.getCode(), result == null ? "" : result.getMsg()));
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(ResponseException e);
}
