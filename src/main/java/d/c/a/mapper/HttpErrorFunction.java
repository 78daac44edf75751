/*
 * Logs a stream error and re-emits it as a new error stream holding the exception that
 * ExceptionHandler maps it to.
 */
package d.c.a.mapper;

import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.http.exception.ExceptionHandler;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class HttpErrorFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        CheckUtils.checkText("HttpResultFunction:" + throwable);
        return Observable.error(ExceptionHandler.handleException(throwable));
    }
}
