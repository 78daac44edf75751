/*
 * Builds and runs one HTTP call through Retrofit's ApiService. execute sends a multipart upload
 * when files are set, and otherwise a GET or a form POST. It maps the JSON reply with
 * ResponseParser and errors with HttpErrorFunction, then hands the result to the given observer on
 * the main thread. Every request shares one lazily built OkHttpClient whose interceptor list is
 * static: addInterceptor drops the cached client so the next client() call rebuilds it, with
 * ServerSetting added last. The observer passed to execute is kept so that cancel and isCancelled
 * can act on it later.
 */
package net.core.http;

import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.api.ApiService;
import d.c.a.mapper.HttpErrorFunction;
import d.c.a.mapper.ResponseParser;
import d.c.a.observer.HttpObserver;
import d.c.a.observer.JsonObserver;
import d.c.a.progress.FileProgressListener;
import d.c.a.progress.ProgressRequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One built request. It runs on Schedulers.io() through ApiService and the one OkHttpClient,
 * parses with ResponseParser, maps errors with HttpErrorFunction, and delivers to its observer on
 * the Android main thread, bound to the lifecycle when one is given.
 */
public class HttpRequest {
    /**
     * Shared by every request and touched only inside the two synchronized static methods, so
     * adding and building never overlap.
     */
    private static final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Cached client; null means the next client() call builds a new one from the current
     * interceptor list.
     */
    private static OkHttpClient okHttpClient;

    private final String tag;
    private final boolean get;
    private final String baseUrl;
    private final String url;
    private final Map<String, Object> params;
    private final Map<String, Object> headers;
    private final Map<String, File> files;
    private final LifecycleProvider lifecycle;
    private final Object event;
    /**
     * Set only by execute; it stays null until then, which isCancelled reports as not running.
     */
    private HttpObserver observer;

    public HttpRequest(String tag, boolean get, String baseUrl, String url, Map<String, Object> params, Map<String, Object> headers,
                       Map<String, File> files, LifecycleProvider lifecycle, Object event) {
        this.tag = tag;
        this.get = get;
        this.baseUrl = baseUrl;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.files = files;
        this.lifecycle = lifecycle;
        this.event = event;
    }

    /**
     * Adds an interceptor to the shared client, ahead of the server setting; requests built after
     * this use it.
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // Dropping the cache is what makes the new interceptor reach later calls; a client already
        // handed to an earlier execute keeps its old chain.
        okHttpClient = null;
    }

    public static synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            // ServerSetting is added after all registered interceptors, so it runs last among
            // them; with interceptors A and B added, the chain is A, B, ServerSetting.
            okHttpClient = builder.addInterceptor(new ServerSetting()).build();
        }
        return okHttpClient;
    }

    public void execute(HttpObserver observer) {
        this.observer = observer;
        // The tag goes onto the observer before subscription, so the observer carries it from the
        // first callback on.
        if (this.tag != null) {
            observer.setTag(this.tag);
        }
        // With no base URL the full URL's root stands in; Retrofit takes the full URL as it is.
        ApiService api = new Retrofit.Builder().baseUrl(this.baseUrl != null ? this.baseUrl : HttpUrl.get(this.url).resolve("/").toString()).client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        Observable<JsonElement> call;
        // A non-null files map wins over the get flag, so a request with files always goes as a
        // multipart upload, with params sent as text parts.
        if (this.files != null) {
            call = api.uploadMultipart(this.url, textParts(), this.headers, fileParts(observer));
        } else if (this.get) {
            call = api.getRequest(this.url, this.params, this.headers);
        } else {
            call = api.postForm(this.url, this.params, this.headers);
        }
        // Only a JsonObserver is parsed on the I/O thread; the others get the JSON text.
        Observable<Object> result = call.map(new ResponseParser(observer instanceof JsonObserver ? observer : null))
                .onErrorResumeNext(new HttpErrorFunction<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (this.lifecycle != null) {
            // With an event, the stream is disposed at that lifecycle event; without one,
            // bindToLifecycle picks the matching end event, so the observer is not called after
            // the screen has gone.
            result = result.compose(this.event != null ? this.lifecycle.bindUntilEvent(this.event) : this.lifecycle.bindToLifecycle());
        }
        result.subscribe(observer);
    }

    /**
     * Same as execute; both names start the call.
     */
    public void subscribe(HttpObserver observer) {
        execute(observer);
    }

    public void cancel() {
        // Before execute there is no observer, so cancel does nothing.
        if (this.observer != null) {
            this.observer.cancel();
        }
    }

    /**
     * True when nothing runs any more: not started, finished or cancelled.
     */
    public boolean isCancelled() {
        return this.observer == null || this.observer.isDisposed();
    }

    private Map<String, RequestBody> textParts() {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            // Each value becomes text through String.valueOf, so a null value is sent as the text
            // "null", with type text/plain.
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue())));
        }
        return parts;
    }

    private List<MultipartBody.Part> fileParts(HttpObserver observer) {
        // Upload progress is reported only when the observer itself implements
        // FileProgressListener; otherwise the parts get a null listener.
        FileProgressListener listener = observer instanceof FileProgressListener ? (FileProgressListener) observer : null;
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, File> entry : this.files.entrySet()) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue());
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue().getName(),
                    new ProgressRequestBody(body, entry.getValue(), parts.size(), this.files.size(), listener)));
        }
        return parts;
    }
}
