/*
 * Turns a response body into the caller's entity: it parses the body as an HttpResult envelope,
 * then uses the envelope's code to decide whether to map the data, return nothing or throw.
 */
package com.tortemex.fread.commonlib.httpservice;

import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.GsonUtils;
import com.tortemex.http.exception.ApiException;

import d.c.a.observer.ResultObserver;
import net.http.core.util.AdConfig;

public abstract class HttpResultParser<T> extends ResultObserver<T> {

    /**
     * Holds the envelope from the latest parseJson call.
     */
    private HttpResult httpResult ;

    @Override
    public T parseJson(String json) throws ApiException {

        if(AdConfig.isMainThread())
        {
            CheckUtils.checkAlt("解析在主线程");
        }else
        {
            CheckUtils.checkAlt("解析在子线程");
        }
        CheckUtils.defaultStatus();
        httpResult = GsonUtils.fromJson(json,HttpResult.class);
        T result = null;
        // Code 100 re-serializes data and parses it as getEntityClass(); 211 yields null; any
        // other code throws ApiException carrying that code and msg.
        switch (httpResult.getCode()) {
            case 100:
                result = GsonUtils.fromJson(GsonUtils.toJson(httpResult.getData()), getEntityClass());
                break;
            case 211:
                // 211 不解析数据
                break;
            default:
                throw new ApiException(httpResult.getCode(), httpResult.getMsg());
        }

        return result;

    }
}
