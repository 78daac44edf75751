/*
 * Mapping step from the JsonElement emitted by ApiService to whatever the subscriber receives
 * next.
 */
package d.c.a.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortemex.fread.framework.utils.CheckUtils;

import d.c.a.observer.HttpObserver;
import d.c.a.observer.JsonObserver;

import io.reactivex.functions.Function;

/**
 * Turns the raw response into the callback's parsed result, or into its JSON text when there is no callback.
 */
public class ResponseParser implements Function<JsonElement, Object> {
    private HttpObserver httpCallback;

    public ResponseParser() {
    }

    public ResponseParser(HttpObserver httpCallback) {
        this.httpCallback = httpCallback;
    }

    @Override
    public Object apply(JsonElement response) throws Exception {
        CheckUtils.isEmptyText("HttpResponse:" + response.toString());
        // Gson re-serializes the element to JSON text, the form used both by
        // JsonObserver.parseJson and by the branch with no callback.
        String json = new Gson().toJson(response);
        Object result;
        if (this.httpCallback != null) {
            CheckUtils.compareAlt("AsyHttpCallback", "apply");
            CheckUtils.checkAlt("httpCallback is not null");
            // The callback must be a JsonObserver; any other HttpObserver fails this cast with
            // ClassCastException.
            result = ((JsonObserver) this.httpCallback).parseJson(json);
            if (result != null) {
                return result;
            }
            // RxJava 2 rejects a null from a map function, so a null parse result is replaced by a
            // placeholder Object.
            return new Object();
        }
        CheckUtils.checkAlt("httpCallback is null");
        CheckUtils.checkAlt("return else result:" + json);
        return json;
    }
}
