/*
 * Sends the audio-book "more" list request for one moreId through the shared HTTP client and
 * delivers the results to the caller's observer.
 */
package com.tortemex.fread.bookstore.request

import com.tortemex.fread.commonlib.external.AppGlobals
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils
import com.trello.rxlifecycle2.LifecycleProvider
import net.core.http.request.RequestBuilder
import d.c.a.observer.ResultObserver
import java.util.TreeMap

/**
 * VIP列表”查看更多“接口请求
 */
class AudioListMoreRequest(moreId: Int) : HttpClientHolder() {
    // API接口路径
    private val url: String = "/api/bookStore/audiobooklist/more"
    // 请求参数
    private val moreId: Int
    /**
     * 加载数据
     * @param lifecycle 用于控制RxJava执行的生命周期
     * @param callback 回调接口
     */
    fun load(lifecycle: LifecycleProvider<*>, callback: ResultObserver<*>) {
        // A TreeMap keeps parameters sorted by key; the only parameter is moreId as a string.
        val params: MutableMap<String?, Any> = TreeMap<String?, Any>()
        params["moreId"] = moreId.toString()
        val builder = RequestBuilder()
        builder.setAction("ACTION_AUDIO_LIST")
        builder.setPost()
        builder.setBaseUrl(AppGlobals.getApiBaseUrl())
        builder.setUrl(url)
        builder.setParams(params)
        builder.setLifecycle(lifecycle)
        builder.setHeaders(HttpHeaderUtils.getHeaders())
        // The request is a POST to the API base URL plus the path, tagged with the presenter's
        // action key, bound to the lifecycle and sent with the common headers. The client is
        // stored in the inherited field before execute is called.
        client = builder.build()
        client.execute(callback)
    }

    init {
        this.moreId = moreId
    }
}
