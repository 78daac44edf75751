package d.c.a.observer;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.http.cn.R;
import com.tortemex.http.exception.ApiException;

/**
 * Observer that parses the raw JSON string itself and only calls handleSuccess when parsing
 * succeeded.
 */
public abstract class ResultObserver extends HttpObserver {
    private boolean success = true;

    public abstract void dispatchCancel();

    public abstract void handleFailure(int errorCode, String errorMsg);

    public abstract void handleSuccess(Object result);

    public abstract Object parseJson(String json) throws Exception;

    @Override
    public void onSuccess(Object s) {
        CheckUtils.defaultStatus();
        // parseResult sets success first, so this check reflects the current response.
        Object result = parseResult((String) s);
        if (this.success) {
            handleSuccess(result);
        }
    }

    public Object parseResult(String json) {
        Object result = null;
        try {
            result = parseJson(json);
            this.success = true;
        } catch (Exception e) {
            this.success = false;
            // ApiException keeps its code; any other parse error becomes code 10002 with the
            // parser error text.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                handleFailure(apiException.getCode(), apiException.getMsg());
            } else {
                handleFailure(10002, AppContextHolder.context.getString(R.string.error_parser));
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
