/*
 * Base for one-shot JSON API calls tied to an activity: a subclass implements the abstract
 * callbacks and starts a call with onStartTaskGet, onStartTaskPost or onStartTaskPostFile.
 * Starting a call stores the relative URL and the dialog text, shows a loading dialog, builds an
 * HttpRequest against AppGlobals.getApiBaseUrl() with headers from HttpHeaderUtils, and executes
 * it with an anonymous observer. The observer copies the status into responseCode and
 * responseMessage, asks the subclass to parse the data, then hides the dialog and runs finishTask
 * or failedTask. Every start overwrites http, API_URL and the status fields, so these are shared
 * by all calls on one instance.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.config.AppConfig;
import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.dialog.BaseDialog;
import com.melrevia.common.dialog.CircleLoadingDialog;
import com.melrevia.common.dialog.LoadingDialog;
import com.melrevia.common.net.HttpDownloader;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpAppCompatActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import net.core.http.HttpRequest;
import net.core.http.request.RequestBuilder;
import d.c.a.observer.JsonObserver;
import d.c.a.observer.ProgressJsonObserver;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Base http task.
 */
public abstract class BaseHttpTask {

    /**
     * Method selectors for doRequest; onStartTaskGet and onStartTaskPost pass the literals 0 and
     * 1, so these values must stay in step with those calls.
     */
    private final int REQUEST_METHOD_GET = 0x0;
    private final int REQUEST_METHOD_POST = 0x1;
    private final int REQUEST_METHOD_POST_FILE = 0x2;
    private final int REQUEST_METHOD_GET_FILE = 0x3;
    /**
     * Path appended to AppGlobals.getApiBaseUrl(); each onStartTask* call overwrites it, and the
     * observers read it back only inside CheckUtils.checkAlt messages.
     */
    protected String API_URL = "";
    /**
     * Handed to the GET and POST builders through setEvent; change it with setEvent before
     * starting a call, because the upload path never passes it on.
     */
    protected ActivityEvent event = ActivityEvent.PAUSE;

    /**
     * Dialog created by the latest showDialog; it is null when no activity or message was
     * available.
     */
    private BaseDialog pdNew = null;
    /**
     * The Dialog message.
     */
    protected String dialogMessage = null;
    /**
     * The Is cancel dialog.
     */
    protected boolean isCancelDialog = false;
    /**
     * The Is show dialog.
     */
    protected boolean isShowDialog = true;
    /**
     * Whether unhandled result codes are shown as a toast.
     */
    protected boolean showToast = true;

    /**
     * Passed as the first JsonObserver constructor argument in doRequest; array payloads reach
     * onParserData(JSONArray) through the observer's parseArray.
     */
    private boolean dataAsArray = false;

    /**
     * The Response code.
     */
    public int responseCode = -1;
    /**
     * The Response message.
     */
    public String responseMessage = "";

    /**
     * The listener.
     */
    public ResultCallback listener;
    /**
     * Held weakly so that a pending request does not keep the activity reachable; getActivity
     * returns null once the activity has been collected.
     */
    private WeakReference<AppCompatActivity> activity;
    /**
     * The Lifecycle.
     */
    protected LifecycleProvider<ActivityEvent> lifecycle;
    /**
     * The Http.
     */
    protected HttpRequest http;

    /**
     * The success code.
     */
    public int keyCodeSuccess = 100;
    /**
     * The Key code.
     */
    public String keyCode = "code";
    /**
     * The Key message.
     */
    public String keyMessage = "msg";
    /**
     * The Key data.
     */
    public String keyData = "data";

    /**
     * Instantiates a new Base http task.
     *
     * @param activity the activity
     * @param listener the listener
     */
    public BaseHttpTask(Activity activity, ResultCallback listener) {

        // With no activity, lifecycle and activity stay null: doRequest then passes true as
        // JsonObserver's second argument, and showDialog never shows a dialog.
        if (activity == null) {
            CheckUtils.checkAlt("lifecycle is null");
        } else {
            // The activity must be an MvpAppCompatActivity, which also serves as the
            // LifecycleProvider; any other Activity makes this cast throw ClassCastException.
            lifecycle = (MvpAppCompatActivity) activity;
            this.activity = new WeakReference(activity);
        }

        this.listener = listener;
    }

    /**
     * Return true when the subclass has reported the error itself; false makes failedTask show the
     * message as an error toast.
     */
    public abstract boolean onRequestFailed(String message);

    public abstract void onRequestCancel();

    /**
     * Called from finishTask for every code except 152 while isShowDialog is true; return true to
     * consume it, which skips both onRequestSuccess and the toast.
     */
    public abstract boolean onHandleCode(int status, String msg, Object obj);

    public abstract void onRequestSuccess(Object obj);

    /**
     * Runs inside the observer's parseObject, and its result is what parseObject returns; an
     * exception thrown here propagates out of parseObject.
     */
    public abstract Object onParserData(JSONObject obj) throws Exception;

    /**
     * Array payloads parse to null unless a subclass overrides this.
     */
    public Object onParserData(JSONArray obj) throws Exception {
        return null;
    }

    protected AppCompatActivity getActivity() {
        return this.activity != null && this.activity.get() != null ? this.activity.get() : null;
    }

    private void failedTask(String errorMsg) {
        if (!this.onRequestFailed(errorMsg)) {
            ToastUtils.showErrorToast(errorMsg);
        }
    }

    /**
     * Decides the outcome from the status that handleStatus stored. With the default keys, code
     * 100 with onHandleCode returning false calls onRequestSuccess(obj); code 200 with
     * onHandleCode false shows responseMessage as a toast; code 152 while isShowDialog is true
     * goes only to PaymentService.restore and never reaches onHandleCode. If no status was stored
     * yet, responseCode is still -1 from its initialiser, or whatever the previous request left.
     */
    protected void finishTask(Object obj) throws Exception {
        CheckUtils.checkAlt("responseCode:" + this.responseCode + " responseMessage:" + this.responseMessage);
        if (this.responseCode == 152 && this.isShowDialog) {
            PaymentService paymentService = Router.getPaymentService();
            // Router may return no payment service; in that case the 152 branch does nothing at
            // all.
            if (paymentService != null) {
                paymentService.restore(getActivity());
            }
        } else if (!this.onHandleCode(this.responseCode, this.responseMessage, obj)) {
            if (this.responseCode == this.keyCodeSuccess) {
                this.onRequestSuccess(obj);
            } else {
                ToastUtils2.show(this.responseMessage, false);
            }

        }
    }

    /**
     * Cancle request.
     */
    public void cancleRequest() {
    }

    /**
     * Cancel.
     */
    public void cancel() {
        // The check avoids cancelling twice; before any request has started http is null and
        // nothing happens.
        if (this.http != null && !this.http.isCancelled()) {
            this.http.cancel();
        }

    }

    /**
     * Only methods 0 (GET) and 1 (POST) build a request here, and the two builders differ only in
     * get() versus post(). Exceptions thrown while building or executing are caught and dropped,
     * so no subclass callback fires for them.
     */
    protected void doRequest(int method, final Map map) {
        try {
            Map<String, Object> headers = HttpHeaderUtils.getHeaders();
            if (method == REQUEST_METHOD_GET) {
                RequestBuilder b = new RequestBuilder();
                b.get();
                b.setBaseUrl(AppGlobals.getApiBaseUrl());
                b.setUrl(this.API_URL);
                b.setParams(map);
                b.setLifecycle(this.lifecycle);
                b.setEvent(this.event);
                b.setHeaders(headers);
                this.http = b.build();
            } else if (method == REQUEST_METHOD_POST) {
                RequestBuilder b = new RequestBuilder();
                b.post();
                b.setBaseUrl(AppGlobals.getApiBaseUrl());
                b.setUrl(this.API_URL);
                b.setParams(map);
                b.setLifecycle(this.lifecycle);
                b.setEvent(this.event);
                b.setHeaders(headers);
                this.http = b.build();
            }

            // True only when the task was created without an activity; it is given to JsonObserver
            // as its second constructor argument.
            boolean bloc;
            if (this.lifecycle != null) {
                bloc = false;
            } else {
                bloc = true;
            }

            JsonObserver httpObserver = new JsonObserver(this.dataAsArray, bloc) {
                {
                    // The instance initialiser copies this task's key names, so a subclass that
                    // changed keyCode, keyMessage or keyData before starting has those names used
                    // when the response is read.
                    codeKey = keyCode;
                    msgKey = keyMessage;
                    dataKey = keyData;
                }

                @Override
                public Object parseObject(JSONObject obj) throws Exception {
                    CheckUtils.isEmptyText("time:" + System.currentTimeMillis());
                    CheckUtils.defaultStatus();
                    return BaseHttpTask.this.onParserData(obj);
                }

                @Override
                public Object parseArray(JSONArray obj) throws Exception {
                    CheckUtils.isEmptyText("time:" + System.currentTimeMillis());
                    CheckUtils.defaultStatus();
                    return BaseHttpTask.this.onParserData(obj);
                }


                @Override
                public void handleSuccess(Object o) {
                    CheckUtils.checkAlt("HttpObserver onSuccess");
                    CheckUtils.checkAlt("doRequest onSuccess:" + BaseHttpTask.this.API_URL);
                    CheckUtils.isEmptyText("time:" + System.currentTimeMillis());
                    try {
                        // The dialog is hidden first and then finishTask runs; any exception from
                        // finishTask or the subclass callbacks is caught and only passed to
                        // CheckUtils.checkAlt with its trace.
                        BaseHttpTask.this.hideDialog();
                        BaseHttpTask.this.finishTask(o);
                    } catch (Exception e) {
                        CheckUtils.checkAlt("exception:" + getTrace(e));
                    }
                }

                @Override
                public void handleStatus(int responseCodeParam, String responseMessageParam) throws Exception {
                    CheckUtils.isEmptyText("time:" + System.currentTimeMillis());
                    CheckUtils.checkAlt("doRequest responseCodeParam:" + responseCodeParam + " responseMessageParam:" + responseMessageParam);
                    // Stores the status on the task for finishTask to read; these public fields
                    // are overwritten by every request on this instance.
                    BaseHttpTask.this.responseCode = responseCodeParam;
                    BaseHttpTask.this.responseMessage = responseMessageParam;
                }

                @Override
                public void handleFailure(int errorCode, String errorMsg) {
                    CheckUtils.checkAlt("HttpObserver onError");
                    CheckUtils.checkAlt("doRequest onError:" + BaseHttpTask.this.API_URL);
                    try {
                        BaseHttpTask.this.hideDialog();
                        // The failure path never runs finishTask, so onHandleCode and
                        // onRequestSuccess are skipped and only onRequestFailed or the error toast
                        // reacts.
                        BaseHttpTask.this.failedTask(errorMsg);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void dispatchCancel() {
                    CheckUtils.checkAlt("HttpObserver onCancel");
                    CheckUtils.defaultStatus();
                    // Cancellation notifies the subclass before hiding the dialog, and neither the
                    // success callbacks nor the failure callbacks run.
                    BaseHttpTask.this.onRequestCancel();
                    BaseHttpTask.this.hideDialog();
                }

            };
            this.http.execute(httpObserver);
        } catch (Exception e) {
        }

    }

    /**
     * On start task get.
     *
     * @param url           the url
     * @param map           the map
     * @param dialogMessage the dialog message
     */
    public void onStartTaskGet(String url, Map map, String dialogMessage) {
        CheckUtils.checkAlt("API_URL:" + this.API_URL);
        this.API_URL = url;
        this.dialogMessage = dialogMessage;
        this.showDialog();
        // Passing 0 selects the GET branch of doRequest; the dialog is already on screen when the
        // request is built.
        this.doRequest(0, map);
    }

    /**
     * On start task post.
     *
     * @param url           the url
     * @param map           the map
     * @param dialogMessage the dialog message
     */
    public void onStartTaskPost(String url, Map map, String dialogMessage) {
        this.API_URL = url;
        CheckUtils.checkAlt("API_URL:" + this.API_URL);
        this.dialogMessage = dialogMessage;
        this.showDialog();
        // Passing 1 selects the POST branch of doRequest.
        this.doRequest(1, map);
    }

    /**
     * On start task post file.
     *
     * @param url           the url
     * @param map           the map
     * @param fileMap       the file map
     * @param dialogMessage the dialog message
     */
    protected void onStartTaskPostFile(String url, Map<String, String> map, Map<String, File> fileMap, String dialogMessage) {
        CheckUtils.checkAlt("API_URL:" + this.API_URL);
        this.API_URL = url;
        this.dialogMessage = dialogMessage;
        this.showDialog();
        // The upload builds its own request instead of calling doRequest. Parameters and files go
        // into one POST, and extra Accept headers are added to the common ones. The event and
        // dataAsArray settings are not applied.
        Map<String, Object> headers = HttpHeaderUtils.getHeaders();
        headers.put( "Accept-Language", "zh-Hans-CN;q=1");
        headers.put( "Accept", "*/*");
        headers.put("Accept-Encoding", "br, gzip, deflate");
        headers.put("charset","utf-8");
        RequestBuilder b = new RequestBuilder();
        b.post();
        b.setBaseUrl(AppGlobals.getApiBaseUrl());
        b.setUrl(this.API_URL);
        b.setParams((Map) map);
        b.setFiles(fileMap);
        b.setLifecycle(this.lifecycle);
        b.setHeaders(headers);
        this.http = b.build();
        // Follows the same flow as doRequest's observer, except that handleSuccess catches
        // exceptions without recording them and handleProgress passes nothing to the subclass.
        ProgressJsonObserver httpObserver = new ProgressJsonObserver() {
            {
                codeKey = keyCode;
                msgKey = keyMessage;
                dataKey = keyData;
            }

            @Override
            public Object parseObject(JSONObject obj) throws Exception {

                CheckUtils.defaultStatus();
                return BaseHttpTask.this.onParserData(obj);
            }

            @Override
            public Object parseArray(JSONArray obj) throws Exception {

                CheckUtils.defaultStatus();
                return BaseHttpTask.this.onParserData(obj);
            }

            @Override
            public void handleSuccess(Object o) {
                CheckUtils.checkAlt("doRequest onSuccess:" + BaseHttpTask.this.API_URL);
                try {
                    BaseHttpTask.this.hideDialog();
                    BaseHttpTask.this.finishTask(o);
                } catch (Exception e) {
                }

            }

            @Override
            public void handleStatus(int responseCodeParam, String responseMessageParam) throws Exception {
                CheckUtils.checkAlt("doRequest responseCodeParam:" + responseCodeParam + " responseMessageParam:" + responseMessageParam);
                BaseHttpTask.this.responseCode = responseCodeParam;
                BaseHttpTask.this.responseMessage = responseMessageParam;
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                CheckUtils.checkAlt("doRequest onError:" + BaseHttpTask.this.API_URL);
                try {
                    BaseHttpTask.this.hideDialog();
                    BaseHttpTask.this.failedTask(errorMsg);
                } catch (Exception e) {
                }
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                BaseHttpTask.this.onRequestCancel();
                BaseHttpTask.this.hideDialog();
            }

            @Override
            public void handleProgress(File file, long progress, long total, float speed, int position, int size) {
                CheckUtils.defaultStatus();
            }
        };
        // Unlike doRequest, building and executing here are not wrapped in try/catch, so their
        // exceptions reach the caller.
        this.http.execute(httpObserver);
    }

    /**
     * Show dialog.
     */
    public void showDialog() {
        // A dialog is shown only when the activity is still reachable and dialogMessage is
        // non-empty. Otherwise isShowDialog becomes false, which also turns off the 152 branch in
        // finishTask.
        AppCompatActivity context = this.getActivity();
        if (context != null && this.dialogMessage != null && this.dialogMessage.length() > 0) {
            this.isShowDialog = true;
            // Dismisses a dialog left over from an earlier call so that only one is on screen.
            if (this.pdNew != null && this.pdNew.isShowing()) {
                this.pdNew.dismiss();
                this.pdNew = null;
            }

            if (this.lifecycle != null) {
                // With AppConfig.loadingActivityName empty, or not equal to the simple class name
                // of the lifecycle activity, a CircleLoadingDialog is used; only a matching name
                // picks LoadingDialog. For example, the name "ReaderActivity" with a lifecycle of
                // class ReaderActivity gives a LoadingDialog.
                String loadingName = this.lifecycle.getClass().getSimpleName();
                if (TextUtils.isEmpty(AppConfig.loadingActivityName)) {
                    this.pdNew = new CircleLoadingDialog(context);
                    ((CircleLoadingDialog) this.pdNew).showWithOptions(context, this.dialogMessage, this.isCancelDialog, new View.OnClickListener() {
                        // A click dismisses the dialog and calls cancleRequest, not cancel.
                        public void onClick(View view) {
                            if (BaseHttpTask.this.pdNew != null && BaseHttpTask.this.pdNew.isShowing()) {
                                BaseHttpTask.this.pdNew.dismiss();
                            }

                            BaseHttpTask.this.cancleRequest();
                        }
                    });
                } else if (AppConfig.loadingActivityName.equals(loadingName)) {
                    this.pdNew = new LoadingDialog(context);
                    ((LoadingDialog) this.pdNew).showWithOptions(context, this.dialogMessage, this.isCancelDialog, new View.OnClickListener() {
                        public void onClick(View view) {
                            if (BaseHttpTask.this.pdNew != null && BaseHttpTask.this.pdNew.isShowing()) {
                                BaseHttpTask.this.pdNew.dismiss();
                            }

                            BaseHttpTask.this.cancleRequest();
                        }
                    });
                } else {
                    this.pdNew = new CircleLoadingDialog(context);
                    ((CircleLoadingDialog) this.pdNew).showWithOptions(context, this.dialogMessage, this.isCancelDialog, new View.OnClickListener() {
                        public void onClick(View view) {
                            if (BaseHttpTask.this.pdNew != null && BaseHttpTask.this.pdNew.isShowing()) {
                                BaseHttpTask.this.pdNew.dismiss();
                            }

                            BaseHttpTask.this.cancleRequest();
                        }
                    });
                }
            } else {
                this.pdNew = new CircleLoadingDialog(context);
                ((CircleLoadingDialog) this.pdNew).showWithOptions(context, this.dialogMessage, this.isCancelDialog, new View.OnClickListener() {
                    public void onClick(View view) {
                        if (BaseHttpTask.this.pdNew != null && BaseHttpTask.this.pdNew.isShowing()) {
                            BaseHttpTask.this.pdNew.dismiss();
                        }

                        BaseHttpTask.this.cancleRequest();
                    }
                });
            }

            // Cancelling the dialog also routes to cancleRequest.
            this.pdNew.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    BaseHttpTask.this.cancleRequest();
                }
            });

            // The dialog is built even for a finishing activity but shown only when the activity
            // is not finishing.
            if (!context.isFinishing()) {
                this.pdNew.show();
            }
        } else {
            this.isShowDialog = false;
            this.pdNew = null;
        }

    }

    /**
     * Hide dialog.
     */
    public void hideDialog() {
        try {
            // When the activity is gone getActivity returns null; the resulting exception is
            // caught, so this never throws.
            if (!this.getActivity().isFinishing() && this.pdNew != null && this.pdNew.isShowing()) {
                this.pdNew.dismiss();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sets event.
     *
     * @param event the event
     */
    public void setEvent(ActivityEvent event) {
        this.event = event;
    }

    /**
     * Sets data as array.
     *
     * @param dataAsArray the data as array
     */
    public void setDataAsArray(boolean dataAsArray) {
        this.dataAsArray = dataAsArray;
    }

    /**
     * Downloads url to path on the calling (worker) thread; true when the file was written.
     */
    protected boolean downloadFile(String url, String path, ProgressCallback callback) throws Exception {
        return new HttpDownloader().download(url, path, callback);
    }

    /**
     * Get trace string.
     *
     * @param e the throwable
     *
     * @return string
     */
    public static String getTrace(Throwable e) {
        // Renders the full stack trace, including causes, into a string for the
        // CheckUtils.checkAlt messages.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
