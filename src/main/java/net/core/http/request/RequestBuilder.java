/*
 * Mutable builder whose setters return the builder itself for chaining; nothing is checked until
 * the built HttpRequest runs. build passes the maps as they are, without copying. setParams puts a
 * new map in place, while setHeaders and setFiles keep the caller's own map, so later changes to
 * those maps reach requests that were already built.
 */
package net.core.http.request;

import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collects one request's settings; build() gives the HttpRequest that runs it. The method is POST
 * unless get() is called. Callers spell the setters in several ways: each alias is the setter above
 * it.
 */
public class RequestBuilder {
    private String tag;
    /**
     * false by default, so a fresh builder makes a POST.
     */
    private boolean get;
    private String baseUrl;
    private String url;
    /**
     * Start empty rather than null, so a request built without setParams or setHeaders still has
     * maps to send and to iterate.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> headers = new HashMap<>();
    /**
     * null means no upload; any non-null map, even an empty one, switches the built request to
     * multipart.
     */
    private Map<String, File> files;
    private LifecycleProvider lifecycle;
    private Object event;

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder tag(String tag) { return setTag(tag); }

    public RequestBuilder setAction(String tag) { return setTag(tag); }

    public RequestBuilder get() {
        this.get = true;
        return this;
    }

    public RequestBuilder post() {
        this.get = false;
        return this;
    }

    public RequestBuilder setPost() { return post(); }

    /**
     * withDefaults, applyDefaults and reset only switch the method back to POST; tag, URLs,
     * params, headers, files and lifecycle stay as they are.
     */
    public RequestBuilder withDefaults() { return post(); }

    public RequestBuilder applyDefaults() { return post(); }

    public RequestBuilder reset() { return post(); }

    public RequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder baseUrl(String baseUrl) { return setBaseUrl(baseUrl); }

    /**
     * A path under the base URL, or a full URL.
     */
    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder url(String url) { return setUrl(url); }

    public RequestBuilder path(String url) { return setUrl(url); }

    public RequestBuilder setPath(String url) { return setUrl(url); }

    public RequestBuilder setParams(Map<String, Object> params) {
        // Copying leaves the caller's map untouched while null values are stripped, and a null
        // argument gives an empty map; for example {a=1, b=null} becomes {a=1}.
        this.params = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
        // A form or query cannot carry a null value, so such entries are left out.
        for (Iterator<Object> it = this.params.values().iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
        return this;
    }

    public RequestBuilder params(Map<String, Object> params) { return setParams(params); }

    public RequestBuilder setHeaders(Map<String, Object> headers) {
        // Kept by reference and not copied; unlike setParams, null values are not removed here.
        this.headers = headers != null ? headers : new HashMap<String, Object>();
        return this;
    }

    public RequestBuilder headers(Map<String, Object> headers) { return setHeaders(headers); }

    public RequestBuilder setLifecycle(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public RequestBuilder lifecycle(LifecycleProvider lifecycle) { return setLifecycle(lifecycle); }

    public RequestBuilder bindLifecycle(LifecycleProvider lifecycle) { return setLifecycle(lifecycle); }

    /**
     * The lifecycle event that ends the request; without one it ends at the lifecycle's matching
     * event.
     */
    public RequestBuilder setEvent(Object event) {
        this.event = event;
        return this;
    }

    /**
     * Files to upload as a multipart POST, with the params as text parts.
     */
    public RequestBuilder setFiles(Map<String, File> files) {
        // Kept by reference; passing null turns the upload off again.
        this.files = files;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this.tag, this.get, this.baseUrl, this.url, this.params, this.headers, this.files, this.lifecycle, this.event);
    }
}
