/*
 * Base subscriber that turns RxJava events into onSuccess, onFailure and onCanceled callbacks. A
 * value goes to onSuccess, any error becomes an error code and message, and cancellation is
 * delivered on the main thread. onNext and onError pass the event to BaseObserver through super
 * before the callback runs.
 */
package d.c.a.observer;

import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ResourceUtils;
import com.tortemex.http.cn.R;
import com.tortemex.http.exception.ApiException;

import net.http.core.app.AppExecutor;
import net.http.core.rx.BaseObserver;
import net.http.core.util.AdConfig;

import java.lang.reflect.ParameterizedType;

public abstract class HttpObserver<T> extends BaseObserver<T> {
    public abstract void onCanceled();

    public abstract void onFailure(int errorCode, String errorMsg);

    public abstract void onSuccess(T result);

    /**
     * Reads the first type argument of the immediate generic superclass; for example, Foo extends
     * HttpObserver<User> yields User.class. A raw superclass makes the ParameterizedType cast
     * throw.
     */
    public Class<T> getEntityClass() {
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return superClass != null ? (Class) superClass.getActualTypeArguments()[0] : null;
    }

    @Override
    public void onCancel() {
        onCanceledLogic();
    }

    // Delivers onCanceled() directly or posts it to the main handler.
    private void onCanceledLogic() {
        CheckUtils.checkAlt("HttpObserver onCanceledLogic");
        // On the main thread the callback runs directly; otherwise it is posted to the main
        // handler.
        if (AdConfig.isMainThread()) {
            CheckUtils.checkAlt("HttpObserver onCanceledLogic inCancel");
            onCanceled();
            return;
        }
        AppExecutor.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CheckUtils.checkAlt("HttpObserver onCanceledLogic run");
                HttpObserver.this.onCanceled();
            }
        });
    }

    /**
     * An ApiException keeps its own code and message; every other throwable is reported as code
     * 10000 with the no-network text.
     */
    @Override
    public void onError(Throwable t) {
        CheckUtils.defaultStatus();
        super.onError(t);
        if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            onFailure(apiException.getCode(), apiException.getMsg());
            return;
        }
        onFailure(10000, ResourceUtils.getString(R.string.error_no_network));
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        CheckUtils.defaultStatus();
        onSuccess(t);
    }
}
