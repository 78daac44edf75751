/*
 * Base activity that sets its content from a layout id or a view, binds it with ButterKnife and
 * applies slide transitions when opening and closing. It also places a floating view over the
 * screen content. Whether that view shows is shared through the static floatVisible flag and local
 * broadcasts; a show broadcast saves the cover image url to preferences, and activities created
 * later read it back when they add their own overlay. It keeps the font scale at the default, asks
 * for a second back press within two seconds before exiting, and shows a loading dialog whose type
 * depends on the activity's class name.
 */
package com.melrevia.common.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrevia.common.R;
import com.melrevia.common.config.AppConfig;
import com.melrevia.common.util.PlayingCoverPrefs;
import com.melrevia.common.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.layout.FloatLayout;
import com.melrevia.common.dialog.BaseDialog;
import com.melrevia.common.dialog.CircleLoadingDialog;
import com.melrevia.common.dialog.LoadingDialog;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpAppCompatActivity;
import com.tortemex.mvp.presenter.MvpPresenter;

/**
 * 类Activity的基类
 */
public abstract class BaseFragmentActivity extends MvpAppCompatActivity {


    public FloatLayout floatLayout;
    /**
     * Static, so every activity of this type shares it, and it decides whether a newly created one
     * shows the overlay at start.
     */
    public static boolean floatVisible;//其他页面是否显示该浮层
    /**
     * Time in ms of the last back press that showed the exit toast; starts at 0.
     */
    private long lastBackPressTime;//用于退出
    protected Unbinder unbinder;
    private FloatReceiver floatReceiver;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.le_hd_activity_left_in, R.anim.le_hd_activity_left_out);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutId();
        // A nonzero layout id takes priority. With id 0 the subclass must return a view from
        // getLayoutView, or creation throws.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View layoutView = getLayoutView();
            if (layoutView == null) {
                throw new IllegalStateException("layoutId can not be 0");
            }
            setContentView(layoutView);
        }
        // Comes after setContentView because ButterKnife looks its views up in the content already
        // set.
        unbinder = ButterKnife.bind(this);

        IntentFilter broadCastFilter = new IntentFilter();
        broadCastFilter.addAction("action_float_show");
        broadCastFilter.addAction("action_float_hide");
        floatReceiver = new FloatReceiver();
        // Registered with the local broadcast manager here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(floatReceiver, broadCastFilter);

        // Added after the content view so the overlay is stacked above it in the content frame.
        addFloatLayout(this);

        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Rotation stops whenever the activity leaves the screen; onResume restarts it only while
        // the overlay is visible.
        if(floatLayout!=null){
            floatLayout.stopRotation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //activity可见,开始动画
        if(floatLayout!=null && floatLayout.getVisibility()==View.VISIBLE){
            floatLayout.startRotation();
        }
    }

    protected abstract int getLayoutId();

    protected abstract View getLayoutView();

    protected abstract void initViews();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Each call resets the configuration to defaults, font scale included, so text size
        // ignores the system font setting. If the update throws ClassCastException, the unmodified
        // resources are returned.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        try {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return resources;
        } catch (ClassCastException e){
            return super.getResources();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.gc();
        // Overriding the transition after closing replaces the default exit animation with the
        // right-in and right-out slide; finish does the same below.
        overridePendingTransition(R.anim.le_hd_activity_right_in, R.anim.le_hd_activity_right_out);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(floatReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(floatReceiver);
        }
        if(floatLayout!=null){
            floatLayout.clearImage();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
        overridePendingTransition(R.anim.le_hd_activity_right_in, R.anim.le_hd_activity_right_out);
    }

    /**
     * 类型
     */
    public enum AnimType {
        ANIM_NONE,
        ANIM_LEFT_TO_RIGHT,
        ANIM_RIGHT_TO_LEFT
    }

    public View addFloatLayout(Activity activity) {
        // The decor view's android.R.id.content frame holds the layout set by setContentView.
        ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout parentView = (FrameLayout) contentFrameLayout.findViewById(android.R.id.content);
        floatLayout = new FloatLayout(parentView.getContext());
        FrameLayout.LayoutParams margin = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The top margin is the status bar height minus 141 dp converted to pixels; the left
        // margin is a fixed 10 px.
        int margin_top = statusBarHeight - ScreenUtils.dpToPx(this, 141.0);
        margin.setMargins(10, margin_top, 0, 0);
        // Visibility comes from the shared flag before the overlay is attached; when shown, the
        // url is read from the saved preference, not from an intent.
        updateFloatLayout(floatVisible,false,null);
        parentView.addView(floatLayout, margin);

        // Returns the content frame's first child, which is the activity's own layout, since the
        // overlay was appended after it.
        return parentView.getChildAt(0);
    }

    /**
     * When isFromBroadCast is true the url comes from the intent's "action_float_img" extra and is
     * saved, so later activities can reuse it. Otherwise the last saved url is used. Hiding also
     * stops the rotation.
     */
    protected void updateFloatLayout(boolean isShow,boolean isFromBroadCast,Intent intent){
        if(floatLayout!=null){
            if(isShow){
                floatLayout.setVisibility(View.VISIBLE);
                String url;
                if(isFromBroadCast){
                    url = intent.getStringExtra("action_float_img");
                    PlayingCoverPrefs.savePlayingCover(this,url);
                }else{
                    url = PlayingCoverPrefs.getPlayingCover(this);
                }
                floatLayout.setImgUrl(url);
            }else{
                floatLayout.setVisibility(View.GONE);
                floatLayout.stopRotation();
            }
        }
    }

    /**
     * 打开Activity
     *
     * @param clazz       跳转的目标Activity
     * @param finishSelf  是否销毁自身
     * @param playingType 动画
     */
    public void openActivity(Class<?> clazz, boolean finishSelf, AnimType playingType) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        openActivityWithAnim(intent, finishSelf, playingType);
    }

    /**
     * 打开Activity
     * 启动新的Activity
     */
    public void openActivityWithAnim(Intent intent, boolean finishSelf, AnimType type) {
        // Transitions are overridden right after startActivity so they apply to this launch;
        // ANIM_NONE keeps the system default.
        startActivity(intent);
        switch (type) {
            case ANIM_LEFT_TO_RIGHT:
                overridePendingTransition(R.anim.le_hd_activity_right_in, R.anim.le_hd_activity_right_out);
                break;
            case ANIM_RIGHT_TO_LEFT:
                overridePendingTransition(R.anim.le_hd_activity_left_in, R.anim.le_hd_activity_left_out);
                break;
            default:
                break;
        }
        // finish is the override above, which sets its own right-in and right-out transition after
        // closing.
        if (finishSelf) {
            finish();//先打开新的Activity,再关闭原有的
        }
    }

    /**
     * 两次按返回键间隔小于2秒时返回true, 否则提示并返回false
     */
    public final boolean exitConfirm() {

        boolean retVal;
        long currentClickTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms gives
        // 1500 < 2000 and returns true. The true path leaves lastBackPressTime unchanged.
        if (currentClickTime - lastBackPressTime < 2000) {
            retVal = true;
        } else {
            retVal = false;
            String message = ToastUtils2.getString(R.string.exit_message);
            ToastUtils2.showToast(message, false);
            lastBackPressTime = currentClickTime;
        }
        return retVal;
    }


    /**
     * The dialog most recently created by showDialog; it is replaced on each call with a message
     * and cleared by dismissDialog2.
     */
    private BaseDialog dialog = null;


    public void showDialog(final String message, boolean cancelable, final CancelCallback cancelCallback){
        CheckUtils.defaultStatus();
        // A null or empty message shows nothing and only drops the reference to any earlier
        // dialog.
        if (message != null && message.length() > 0) {
            CheckUtils.defaultStatus();
            // An earlier dialog that is still showing is dismissed before the new one replaces it.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
                dialog = null;
            }

            final String activityName = getClass().getSimpleName();
            // A LoadingDialog is used only when AppConfig.loadingActivityName is set and equals
            // this activity's simple class name; every other case gets a CircleLoadingDialog. Each
            // click listener dismisses the dialog and then calls cancelCallback.
            if (TextUtils.isEmpty(AppConfig.loadingActivityName)) {//没有配置特殊的Activity,默认显示圆形加载dialog
                dialog = new CircleLoadingDialog(this);
                ((CircleLoadingDialog) dialog).showWithOptions(this, message, cancelable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (cancelCallback != null) {
                            cancelCallback.cancel();
                        }
                    }
                });
            } else {//配置了特殊的Activity
                if (AppConfig.loadingActivityName.equals(activityName)) {//如果是指定的就显示指定的dialog
                    dialog = new LoadingDialog(this);
                    ((LoadingDialog) dialog).showWithOptions(this, message, cancelable, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (cancelCallback != null) {
                                cancelCallback.cancel();
                            }
                        }
                    });
                } else {//其他页面显示圆形加载
                    dialog = new CircleLoadingDialog(this);
                    ((CircleLoadingDialog) dialog).showWithOptions(this, message, cancelable, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (cancelCallback != null) {
                                cancelCallback.cancel();
                            }
                        }
                    });
                }
            }

            // A cancel of the dialog also reaches cancelCallback here, apart from the click
            // listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelCallback != null) {
                        cancelCallback.cancel();
                    }
                }
            });
            // show is skipped while the activity is finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            dialog = null;
        }
    }

    public void dismissDialog2() {
        // Nothing happens while the activity is finishing, so the reference is kept in that case.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    class FloatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action sets the shared flag and the overlay state; any other action is ignored.
            if(intent==null)return;
            String action = intent.getAction();
            switch (action) {
                case "action_float_show":
                    floatVisible = true;
                    // The intent is passed on so that its image url extra is read and saved.
                    updateFloatLayout(true,true,intent);

                    break;
                case "action_float_hide":
                    floatVisible = false;
                    updateFloatLayout(false,true,intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // An empty array: the base registers no presenters.
        return new MvpPresenter[0];
    }


}
