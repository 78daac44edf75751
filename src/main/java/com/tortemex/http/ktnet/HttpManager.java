/*
 * Builds Retrofit services whose methods return LiveData. The adapter factory turns each call into
 * a LiveData that enqueues the request the first time it becomes active and posts a single
 * HttpResult. Every outcome arrives as a value, never as a thrown error. A parsed body arrives as
 * it came, an empty body as an envelope holding the HTTP status and reason, and a transport
 * failure as code -1 with the throwable's message. HttpCallback then sorts these by code.
 */
package com.tortemex.http.ktnet;

import androidx.lifecycle.LiveData;

import com.tortemex.fread.commonlib.external.AppGlobals;

import net.core.http.HttpRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over the app's one OkHttp client, with api interfaces returning LiveData<HttpResult<T>>:
 * the call runs once, when the LiveData first gets an active observer.
 */
public class HttpManager {
    /**
     * Retrofit requires the base URL to end in a slash, hence the appended "/". Each call returns
     * a new service instance.
     */
    public static <T> T createApi(Class<T> api) {
        // Built on each call so interceptors added to the shared client are always in use.
        return new Retrofit.Builder()
                .baseUrl(AppGlobals.getApiBaseUrl() + "/")
                .client(HttpRequest.client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataAdapterFactory())
                .build().create(api);
    }

    static class LiveDataAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the return type, so other
            // adapters are tried.
            if (getRawType(returnType) != LiveData.class) {
                return null;
            }
            // For a method returning LiveData<HttpResult<Book>>, the body type is
            // HttpResult<Book>, which the Gson converter then parses.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<HttpResult<Object>, LiveData<HttpResult<Object>>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public LiveData<HttpResult<Object>> adapt(final Call<HttpResult<Object>> call) {
                    return new LiveData<HttpResult<Object>>() {
                        private final AtomicBoolean started = new AtomicBoolean(false);

                        @Override
                        protected void onActive() {
                            // The request runs only once per LiveData: later inactive-to-active
                            // transitions, or a second observer, do not enqueue the call again.
                            if (!started.compareAndSet(false, true)) {
                                return;
                            }
                            call.enqueue(new Callback<HttpResult<Object>>() {
                                @Override
                                public void onResponse(Call<HttpResult<Object>> c, Response<HttpResult<Object>> response) {
                                    HttpResult<Object> body = response.body();
                                    // Retrofit gives a null body for non-2xx responses, so the
                                    // envelope keeps the HTTP status, e.g. 404, as its code.
                                    if (body == null) {
                                        body = new HttpResult<>(null);
                                        body.setCode(response.code());
                                        body.setMsg(response.message());
                                    }
                                    // postValue may be called from any thread and delivers the
                                    // value on the main thread.
                                    postValue(body);
                                }

                                @Override
                                public void onFailure(Call<HttpResult<Object>> c, Throwable t) {
                                    HttpResult<Object> body = new HttpResult<>(null);
                                    body.setCode(-1);
                                    body.setMsg(t.getMessage());
                                    postValue(body);
                                }
                            });
                        }
                    };
                }
            };
        }
    }
}
