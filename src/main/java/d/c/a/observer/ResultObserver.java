package d.c.a.observer;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.http.cn.R;
import com.tortemex.http.exception.ApiException;

/**
 * Observer that parses the raw JSON string itself and only calls handleSuccess when parsing
 * succeeded. Subclasses override either handleSuccess/handleFailure/dispatchCancel or
 * onSuccess/onFailure/onError/onCancel: each of the first set calls the second by default.
 */
public abstract class ResultObserver<T> extends HttpObserver<T> {
    private boolean success = true;

    public void dispatchCancel() {
    }

    public void handleFailure(int errorCode, String errorMsg) {
    }

    public void handleSuccess(T result) {
        onSuccess(result);
    }

    public abstract T parseJson(String json) throws Exception;

    @Override
    public void onSuccess(T result) {
    }

    /**
     * Called after onFailure when the request itself failed (no usable response).
     */
    public void onError() {
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        onError();
    }

    /**
     * The response arrives as its JSON text; it is parsed here instead of being passed to onSuccess.
     */
    @Override
    public void onNext(T s) {
        CheckUtils.defaultStatus();
        // parseResult sets success first, so this check reflects the current response.
        T result = parseResult((String) s);
        if (this.success) {
            handleSuccess(result);
        }
    }

    public T parseResult(String json) {
        T result = null;
        try {
            result = parseJson(json);
            this.success = true;
        } catch (Exception e) {
            this.success = false;
            // ApiException keeps its code; any other parse error becomes code 10002 with the
            // parser error text.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                onFailure(apiException.getCode(), apiException.getMsg());
            } else {
                onFailure(10002, AppContextHolder.context.getString(R.string.error_parser));
            }
        }
        return result;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        handleFailure(errorCode, errorMsg);
    }

    @Override
    public void onCanceled() {
        CheckUtils.checkAlt("HttpObserver inCancel");
        dispatchCancel();
    }
}
