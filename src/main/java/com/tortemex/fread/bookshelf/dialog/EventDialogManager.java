/*
 * Fetches a promotional event and shows it as a picture dialog, tied to an activity through
 * LifecycleComponent hooks. A fetch starts from onStop only while the inherited keepAlive flag is
 * set. The flag is cleared while the fetch runs and set again when nothing is returned, when the
 * request fails or when a shown dialog is dismissed. For a result with a picture, the bitmap is
 * loaded and scaled, onStart creates the dialog, the event data is set on it, and ComponentManager
 * is asked to start the named component; stop() shows the dialog and pause() dismisses it. The
 * finished listener is called on every path except a cleared image load.
 */
package com.tortemex.fread.bookshelf.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.lifecycle.ComponentManager;
import com.tortemex.fread.lifecycle.LifecycleComponent;
import com.tortemex.fread.bookshelf.history.EventDialog;
import com.tortemex.fread.bookshelf.model.EventInfo;
import com.tortemex.fread.bookshelf.task.EventListTask;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

public class EventDialogManager extends LifecycleComponent {

    /**
     * One shared instance, created on the first request and reused afterwards.
     */
    private static EventDialogManager instance;

    private EventDialog dialog;

    private EventFinishedListener finishedListener;

    public interface EventFinishedListener {
        void onFinished();
    }

    public static EventDialogManager getInstance() {
        if (instance == null) {
            instance = new EventDialogManager();
        }
        return instance;
    }

    @Override
    public void onStop(){
        if( getActivity() ==null ){
            return;
        }
        // Clearing the flag first keeps a second onStop from starting another fetch while this one
        // runs.
        if (keepAlive == true) {
            keepAlive = false;
            new EventListTask(getActivity(), new ResultCallback() {
                @Override
                public void success(Object result) {
                    if (result != null) {
                        final EventInfo eventInfo = (EventInfo) result;
                        String jumpProtoc = "";
                        // The native URL wins whenever it is non-empty. The link URL is used only
                        // otherwise, and when both are empty the jump target is an empty string.
                        if (!SpanUtils.isEmptyContent(eventInfo.getLinkUrl())) {
                            if (!SpanUtils.isEmptyContent(eventInfo.getNativeUrl())) {
                                jumpProtoc = eventInfo.getNativeUrl();
                            } else {
                                jumpProtoc = eventInfo.getLinkUrl();
                            }
                        } else if (SpanUtils.isEmptyContent(eventInfo.getLinkUrl())) {
                            if (!SpanUtils.isEmptyContent(eventInfo.getNativeUrl())) {
                                jumpProtoc = eventInfo.getNativeUrl();
                            }
                        }

                        final String jumpStr = jumpProtoc;
                        if (!SpanUtils.isEmptyContent(eventInfo.getPicUrl())) {
                            // Loads the picture at 280 by 300 dp and then scales it to that size
                            // again. A null bitmap skips the dialog but still reports finished.
                            ImageLoadUtils.loadBitmapSized(getActivity(), eventInfo.getPicUrl(), ToastUtils2.dp2px(280), ToastUtils2.dp2px(300), new ImageLoadUtils.BitmapLoadCallback() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    bitmap  = ToastUtils2.scaleBitmap(bitmap, ToastUtils2.dp2px(280), ToastUtils2.dp2px(300));
                                    if (bitmap != null) {
                                        // onStart must run first, because showEventDialog
                                        // dereferences the dialog that onStart creates.
                                        onStart();
                                        if (dialog != null) {
                                            showEventDialog(bitmap, jumpStr, eventInfo.getEndTime());
                                        }
                                        stopped = false;
                                        // The start request is sent only while the inherited
                                        // active flag is set.
                                        if(active && !SpanUtils.isEmptyContent(eventInfo.getPicUrl())){
                                            ComponentManager.getInstance().start("EvenDialogEven");
                                        }
                                    }
                                    if (finishedListener != null) {
                                        finishedListener.onFinished();
                                    }
                                }

                                @Override
                                public void onCleared() {
                                    EventDialogManager.this.pause();
                                }

                                @Override
                                public void onFailed() {
                                    if (finishedListener != null) {
                                        finishedListener.onFinished();
                                    }
                                }
                            });
                        } else {
                            // An event without a picture ends here with keepAlive still false, so
                            // later onStop calls start no new fetch.
                            if (finishedListener != null) {
                                finishedListener.onFinished();
                            }
                        }

                    } else {
                        keepAlive = true;
                        if (finishedListener != null) {
                            finishedListener.onFinished();
                        }
                    }
                }

                @Override
                public void fail(String msg) {
                    keepAlive = true;
                    if (finishedListener != null) {
                        finishedListener.onFinished();
                    }
                }
            });
        }
    }



    @Override
    public void stop(){
        // Shows the dialog only if it exists, is not already visible, and its activity is not
        // destroyed.
        if (dialog != null && !dialog.isShowing() && getActivity() != null &&
                !getActivity().isDestroyed()) {
            UmengAnalytics.trackEvent(getActivity(), "IF_DIALOG_SHELF_DIALOG");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Resetting keepAlive lets the next onStop fetch again, and dropping the
                    // reference makes the next onStart build a fresh dialog.
                    keepAlive = true;
                    Log.e("eventDialog", "onDismiss");
                    EventDialogManager.this.dialog = null;
                }
            });

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Log.e("eventDialog", "onShow");
                }
            });
            dialog.show();
        }
    }



    @Override
    public void pause(){
        if( getActivity() ==null ){
            return;
        }
        // Returns early only when the activity is both finishing and destroyed; either state alone
        // still reaches the dismiss below.
        if (getActivity().isFinishing() && getActivity().isDestroyed()) {
            return ;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void attach(AppCompatActivity activity) {
        super.attach(activity);
    }

    @Override
    protected void onStart() {
        if( getActivity() ==null ){
            return;
        }
        // Reuses an existing dialog, so a new one is made only on the first call or after a
        // dismiss.
        if (dialog == null) {
            dialog = new EventDialog(getActivity());
        }
    }

    /**
     * Only sets the content, and showing it is left to stop(). The dialog must not be null here.
     */
    public void showEventDialog(Bitmap bitmap, String jumpStr, long endTime) {
        dialog.setEventInfo(bitmap, jumpStr, endTime);
    }

    public void setFinishedListener(EventFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }
}
