/*
 * Maps request errors to ApiException. An HTTP status error keeps its status code and gets the
 * network error text. A JSON parse error from Gson or org.json gets code 10002 and the parser
 * error text. Anything else comes back as the same object.
 */
package com.tortemex.http.exception;

import com.google.gson.JsonParseException;
import com.tortemex.fread.framework.utils.ResourceUtils;
import com.tortemex.http.cn.R;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns a request's error into an ApiException where its kind is known; any other error is passed
 * on as it is (the observers report it as no network).
 */
public class ExceptionHandler {
    public static Throwable handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), ResourceUtils.getString(R.string.error_network));
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(10002, ResourceUtils.getString(R.string.error_parser));
        }
        return e;
    }
}
