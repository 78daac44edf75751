/*
 * Hosts the app's home screen: five fragment pages in a pager that cannot be swiped, driven by a
 * tab bar controller, with logic that picks which page opens first. initViews builds the pages,
 * registers for EventBus events and the event-dialog component, then routes the launch intent's
 * deep link, push bundle and stored scheme. onNewIntent repeats this routing for later intents.
 * The first tab is the store on a first launch, and otherwise depends on reading-history size
 * unless a push already chose a tab. A red dot on the tab bar is recomputed from preferences and
 * user info on resume and on user-info events, and onDestroy undoes the registrations made in
 * initViews.
 */
package com.tortemex.android.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.NetworkTip;
import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.android.utils.HuaweiUtils;
import com.tortemex.android.presenter.NewBiePresenter;
import com.tortemex.android.view.contract.ContractViewA;
import com.tortemex.android.view.exit.ExitGiftManager;
import com.tortemex.audiobooklib.audio.PlaybackEngine;
import com.tortemex.audiobooklib.audio.ServiceAudioController;
import com.tortemex.fread.bookshelf.entry.ShelfFactory;
import com.tortemex.fread.bookshelf.entry.ShelfTabListener;
import com.tortemex.fread.bookshelf.history.ShelfFragment;
import com.tortemex.fread.bookshelf.dialog.EventDialogManager;
import com.tortemex.fread.bookshelf.view.widget.OpenBookView;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.task.StoreTask;
import com.tortemex.fread.bookstore.view.BookStoreTabFragment;
import com.tortemex.fread.bookstore.view.HomeFreeFragment;
import com.tortemex.fread.bookstore.view.placeholder.Placeholder;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.AppConfigManager;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.JumpState;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.SwitchItemBean;
import com.tortemex.fread.commonlib.model.UpdateUserInfoEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.view.indicator.viewpager.SViewPager;
import com.tortemex.fread.commonlib.view.other.RewardDialogBase;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.lifecycle.ComponentManager;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.UriRouter;
import com.tortemex.fread.usercenter.helper.AppUpdater;
import com.tortemex.fread.usercenter.model.UpdateInfo;
import com.tortemex.fread.usercenter.task.update.UpdateCheckTask;
import com.tortemex.fread.usercenter.view.UserCenterFragment;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.tortemex.reader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用主页面
 */
public class HomeActivity extends FYBaseFragmentActivity implements ContractViewA,
        EventDialogManager.EventFinishedListener {

    /**
     * A value of -1 means nothing is pending; initViews reads it once, reports it as an analytics
     * parameter and resets it to -1, so each value is reported only once.
     */
    public static int pendingSophixCode = -1;
    /**
     * Created in initViews; the update callback and handleJumpTarget call it without a null check,
     * so they rely on initViews having run.
     */
    private HomeTabController tabIndicator;

    /**
     * Scrolling is disabled in initViews, so pages change only through setCurrentItem calls made
     * in this class.
     */
    private SViewPager mainViewPager;
    private StoreTask bookstoreRequest;
    /**
     * Assigned only on the silent Wi-Fi download path of checkAppUpdate, and kept so onDestroy can
     * dismiss it.
     */
    private NetworkTip updateDialog;
    private UpdateCheckTask updateRequest;
    private RewardDialogBase loginDialog;
    /**
     * Built with the field so createPresenters can return it and onFinished and showNewbieGuide
     * can use it.
     */
    private NewBiePresenter newbieGuide = new NewBiePresenter(this);
    /**
     * Set when the stored last update version differs from the running one; it then forces the dot
     * on in updateRedDot, and nothing in this class sets it back to false.
     */
    private boolean needsRefresh;
    /**
     * Inflated lazily from a ViewStub and cached, because a stub can be inflated only once and is
     * no longer found by id afterwards.
     */
    private View shelfGuideView;
    /**
     * Created in initViews; onTabSelected dereferences it without a check, so tab handling must
     * not run before initViews.
     */
    private ShelfFragment bookshelfFragment;
    private ServiceAudioController audioPlayer;
    /**
     * 推送已指定跳转的Tab时为true，此后不再自动切换Tab
     */
    private boolean tabJumped = false;


    /**
     * Runs once the shelf guide is dismissed or was never needed, so update prompts and the shelf
     * event dialog do not appear over the guide.
     */
    private void refreshBookshelf() {
        checkSignKey();
        checkAppUpdate();
        if (bookshelfFragment != null) {
            bookshelfFragment.showEventDialog();
        }
    }

    /**
     * 这一步没啥子用。
     */
    private void checkSignKey() {
        if (AppGlobals.isLoggedIn()) {
            ToastUtils2.getSignKey().equals(PreferenceUtils.getString("lastSignKey"));
        }
    }

    private void checkAppUpdate() {
        // Skipped while AppUpdater reports a download in progress, so a second check cannot start
        // another one.
        if (!AppUpdater.isDownloading()) {
            updateRequest = new UpdateCheckTask(this, new ResultCallback() {

                @Override
                public void success(Object result) {
                    final UpdateInfo detail = (UpdateInfo) result;
                    if (detail != null && !TextUtils.isEmpty(detail.getUrl())) {
                        // If isArchiveValid accepts the URL, checkUpdate runs with the last flag
                        // true; otherwise the silent or normal path below is chosen.
                        boolean isUpdated = AppUpdater.isArchiveValid(detail.getUrl());
                        boolean isSilentUpdate = PreferenceUtils.getBoolean("KeyAutoUpdateSilent", true);
                        if (isUpdated) {
                            new AppUpdater().checkUpdate(HomeActivity.this, detail, false, true);
                        } else {
                            // The silent path needs both the preference (which defaults to true)
                            // and Wi-Fi; otherwise checkUpdate runs with both flags false.
                            if (isSilentUpdate && NetworkTip.isWifiConnected()) {
                                final AppUpdater updater = new AppUpdater();
                                updater.checkUpdateDaily(HomeActivity.this, detail);
                                // Confirm and cancel both cancel the running download, while
                                // ignore leaves it going. Only the reference is stored here, for
                                // dismissal in onDestroy.
                                updateDialog = new NetworkTip(HomeActivity.this, new NetworkTip.Listener() {

                                    @Override
                                    public void onConfirm() {
                                        updater.cancelDownload();
                                    }

                                    @Override
                                    public void onCancel() {
                                        updater.cancelDownload();
                                    }

                                    @Override
                                    public void onIgnore() {
                                    }
                                });
                            } else {
                                new AppUpdater().checkUpdate(HomeActivity.this, detail, false, false);
                            }
                        }
                        try {
                            // An empty stored version means none was recorded, so no dot is shown.
                            // For example, a stored "3.1" against a running "3.2" turns the dot on
                            // and sets needsRefresh. Exceptions are swallowed so the update
                            // callback always completes.
                            if (!TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion")) && !ToastUtils2.getAppVersionName().equals(PreferenceUtils.getString("lastUpdateVersion"))) {
                                tabIndicator.setSpacePointVisible(true);
                                needsRefresh = true;
                            }
                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void fail(String msg) {
                }
            });
        }
    }

    /**
     * 处理一下项的跳转
     */
    private void handleJumpTarget() {
        // If the flag is set but no OpenBookView instance exists, the flag stays set and the next
        // resume tries again.
        if (JumpState.pendingClose == true) {
            if (OpenBookView.instance == null) {

            } else {
                JumpState.pendingClose = false;
                OpenBookView.instance.removeOverlay();
                OpenBookView.instance = null;
            }
        }
        // The pending tab is read and reset to -1 so each request is applied once. Only 0 and 1
        // are acted on; any other value is ignored.
        int index = JumpState.pendingTab;
        JumpState.pendingTab = -1;
        if (index == 0) {
            tabIndicator.selectTab(0);
            mainViewPager.setCurrentItem(0);
        }
        if (index == 1) {
            tabIndicator.selectTab(1);
            mainViewPager.setCurrentItem(1);
            ((BookStoreTabFragment) ((androidx.fragment.app.FragmentPagerAdapter) mainViewPager.getAdapter()).getItem(1)).scrollToFirstTab();
        }
    }

    /**
     * Returns the same fragment instances from the list built in initViews instead of creating new
     * ones. Positions are 0 shelf, 1 store, 2 free, 3 audio store tab and 4 user center.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 启动推送消息
     */
    private void handlePushBundle() {
        // Precedence is push_level_type first, then ext in an external app, then in (with native
        // in preferred when both are set), then native in alone.
        Bundle b = getIntent().getBundleExtra("home_bundle_key");
        if (b != null) {
            String ext = b.getString("ad_bundle_ext");
            String in = b.getString("ad_bundle_in");
            String nativeIn = b.getString("ad_bundle_native_in");
            String levelType = b.getString("push_level_type");

            if (!TextUtils.isEmpty(levelType)) {
                // "bookshelf" and "bookstore" set tabJumped before switching, so a later history
                // result in initViews cannot override the tab. Any other type opens in through
                // UrlOpener.
                switch (levelType) {
                    case "bookshelf":
                        tabJumped = true;
                        selectTab(0);
                        break;
                    case "bookstore":
                        tabJumped = true;
                        selectTab(1);
                        break;
                    default:
                        if (!TextUtils.isEmpty(in)) {
                            UrlOpener.openUrl(this, in);
                        }
                        break;
                }
            } else if (!TextUtils.isEmpty(ext)) {
                //从Bundle里取出URL，用ACTION_VIEW打开。
                openUrlInBrowser(ext);
            } else if (!TextUtils.isEmpty(in)) {
                // When both in and native in are present, native in wins and in is not opened.
                if (!TextUtils.isEmpty(nativeIn)) {
                    UrlOpener.openUrl(this, nativeIn);
                } else {
                    openScheme(in, false);
                }
            } else if (TextUtils.isEmpty(in) && !TextUtils.isEmpty(nativeIn)) {
                // This branch is reached only when ext and in are both empty.
                UrlOpener.openUrl(this, nativeIn);
            }
        }
    }

    private void initAudio() {
        // Kept in audioPlayer so onDestroy can stop the player service.
        audioPlayer = new ServiceAudioController(this);
        audioPlayer.startPlayerService();
        audioPlayer.destroy();

        audioPlayer.addCreateListener(new PlaybackEngine.OnCreateListener() {
            @Override
            public void onCreate() {
            }
        });
    }


    /**
     * 尝试显示首充红点
     */
    private boolean tryShowFirstCharge() {
        // The preference defaults to true, meaning the first-charge entry has not been clicked.
        // Besides returning true, this method turns the dot on itself.
        boolean firstReward = PreferenceUtils.getBoolean("KeyFirstChargeClicked", true);
        if (!AppGlobals.isLoggedIn() && firstReward) {
            tabIndicator.setSpacePointVisible(true);
            return true;
        }
        if (AppGlobals.isLoggedIn()) {
            UserInfo userInfo = new UserInfoManager().getUserInfo();

            if (userInfo != null) {

                // A logged-in user qualifies only when getIsFirstRecharge returns 1 and the entry
                // is still unclicked; a null UserInfo never qualifies.
                if (userInfo.getIsFirstRecharge() == 1 && firstReward) {
                    tabIndicator.setSpacePointVisible(true);
                    return true;
                }
            }
        }
        return false;
    }

    private void updateRedDot() {
        boolean bindPhone = PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
        boolean vipRedPoint = PreferenceUtils.getBoolean("KeyFirstVipClicked", true);


        // Because of short-circuiting, tryShowFirstCharge runs only when the earlier checks are
        // false. The VIP flag defaults to true, so a fresh install shows the dot whatever the
        // other checks return.
        if (needsRefresh || (AfterChargeTips.shouldShow() && !bindPhone) || tryShowFirstCharge() || vipRedPoint || hasSignState()) {
            tabIndicator.setSpacePointVisible(true);
        } else {
            tabIndicator.setSpacePointVisible(false);
        }
    }


    public void showNewbieGuide() {
        if (newbieGuide != null) {
            newbieGuide.loadNewBie();
        }
    }

    public boolean hasSignState() {
        UserInfo userInfo = new UserInfoManager().getUserInfo();
        // True only when the user info exists and getIsSignIn is exactly "1" or "0"; a null info,
        // null value or any other string gives false.
        return userInfo != null && ("1".equals(userInfo.getIsSignIn()) || "0".equals(userInfo.getIsSignIn())) ? true : false;
    }

    public void markFirstStoreJump(boolean flag) {
        // Nothing happens until the store titles have been saved. Until then FIRST_JUMP_STORE_KEY
        // stays false, so the next launch again opens the store first.
        if (!NumberFormatUtils.isBlank(PreferenceUtils.getString("key_b_store_titles"))) {
            PreferenceUtils.putBoolean("FIRST_JUMP_STORE_KEY", true);
            // The update check runs only when flag is true; the Placeholder event passes false.
            maybeCheckUpdate(flag);
        }
    }

    @Override
    public void onBackPressed() {
        // A shelf in edit mode consumes the back press by leaving edit mode. Otherwise the exit
        // gift dialog is tried, then exitConfirm decides between exiting and showing the "press
        // again" toast.
        if (bookshelfFragment == null || !bookshelfFragment.exitEditMode()) {
            boolean tiped = ExitGiftManager.getInstance().tryShowExitDialog();
            if (tiped) {
                return;
            }
            boolean confirmed = exitConfirm();
            if (!confirmed) {
                String exitHint = AppContextHolder.appContext.getString(R.string.one_more_exit_program);
                ToastUtils2.showToast(exitHint, false);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cancelled so their callbacks do not reach a destroyed activity.
        if (bookstoreRequest != null) {
            bookstoreRequest.cancleRequest();
        }
        if (updateRequest != null) {
            updateRequest.cancleRequest();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (audioPlayer != null) {
            audioPlayer.stopPlayerService();
            audioPlayer.initialize();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        BaseFragmentActivity.floatVisible = false;
        // Matches the register call in initViews; without it the bus would keep posting to this
        // instance.
        EventBus.getDefault().unregister(this);

        // Pauses the event-dialog manager registered under the same key in initViews, then resets
        // the component manager.
        if (ComponentManager.getInstance().getComponent("EvenDialogEven") != null) {
            EventDialogManager eventDialogManager = (EventDialogManager) ComponentManager.getInstance()
                    .getComponent("EvenDialogEven");
            if (eventDialogManager != null) {
                eventDialogManager.pause();
            }
            ComponentManager.getInstance().reset();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Placeholder event) {
        // A Placeholder event marks the first store jump but never starts an update check.
        CheckUtils.defaultStatus();
        markFirstStoreJump(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The deep link is checked against the new intent. setIntent must come before
        // handlePushBundle, because handlePushBundle reads getIntent.
        handleDeepLink(intent);//检查URI
        setIntent(intent);

        handlePushBundle();
        CheckUtils.checkAlt("onNewIntent");
        handleTabIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gift info is cleared for logged-out users before any pending jump or red-dot update
        // runs.
        if (!AppGlobals.isLoggedIn()) {
            ExitGiftManager.getInstance().setGiftInfo(null);
        }
        handleJumpTarget();
        updateRedDot();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void handleTabIntent(Intent intent) {
        CheckUtils.defaultStatus();
        if (null != intent) {
            String type = intent.getStringExtra("home_tab_key");
            // Only the value "1" is handled. This path switches to the store without calling
            // onTabSelected, so no analytics event is sent and the shelf dialog is not hidden.
            if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                tabIndicator.selectTab(1);
                mainViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Position 0 shows the shelf guide and cancels the shelf event dialog; every other position
     * hides the dialog. Each position sends its own analytics event.
     */
    private void onTabSelected(int position) {
        if (position == 0) {
            showShelfGuide();
            bookshelfFragment.cancelEventDialog();
            UmengAnalytics.trackEvent(this, "IF_BOOKSHELF_TABBAR_CLICK");
        } else if (1 == position) {
            bookshelfFragment.hideEventDialog();
            UmengAnalytics.trackEvent(this, "IF_BOOKSTORE_TABBAR_CLICK");
        } else if (2 == position) {
            bookshelfFragment.hideEventDialog();
            UmengAnalytics.trackEvent(this, "IF_BOOKFREE_TABBAR_CLICK");
        } else if (3 == position) {
            bookshelfFragment.hideEventDialog();
            UmengAnalytics.trackEvent(this, "IF_AUDIO_BOOK_TABBAR_CLICK");
        } else if (4 == position) {
            bookshelfFragment.hideEventDialog();
            UmengAnalytics.trackEvent(this, "IF_USERINFO_TABBAR_CLICK");
        }
    }

    /**
     * Keeps the indicator, per-tab side effects and pager in step. The null checks guard the
     * views, but onTabSelected still needs bookshelfFragment.
     */
    private void selectTab(int index) {
        if (tabIndicator != null) {
            tabIndicator.selectTab(index);
        }
        onTabSelected(index);
        if (mainViewPager != null) {
            mainViewPager.setCurrentItem(index);
        }
    }

    /**
     * 用外部应用打开链接
     */
    private void openUrlInBrowser(String targetUrl) {
        // The link opens through a plain ACTION_VIEW intent handled outside the app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri cb = Uri.parse(targetUrl);
        intent.setData(cb);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(UpdateUserInfoEvent event) {
        updateRedDot();
    }

    private static void saveCurrentTime(String key) {
        PreferenceUtils.putLong(key, System.currentTimeMillis());
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // The dismissal is skipped once the activity is destroyed.
        if (!isDestroyed()) {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }

    @Override
    public void setFlag(String tag, boolean flag) {
    }

    @Override
    public void showData(String tag, Object result) {
        // Every tag, including "API_GET_NEW_BIE", is ignored here; the same holds for showMessage.
        switch (tag) {
            case "API_GET_NEW_BIE":
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showMessage(String tag, int statusCode, String msg) {
        switch (tag) {
            case "API_GET_NEW_BIE":
                break;
            default:
                break;
        }
    }

    private void openScheme(String scheme, boolean flag) {
        UrlOpener.openUrl(this, "" + scheme);
    }

    private void handleDeepLink(Intent intent) {
        // Stops early when the clipboard already holds a fread URI, and again when UriRouter
        // handles the intent data.
        if (ClipboardUtils.getFreadUri() != null) {
            return;
        }
        if (UriRouter.getInstance().handleUri(this, intent.getData())) {
            return;
        }
        if (!TextUtils.isEmpty(intent.getScheme())) {
            Uri data = intent.getData();
            if (data != null) {
                intent.getDataString();
                // Any intent with a scheme and a "url" query parameter opens that URL as a web
                // page with the version appended. For example, "page" becomes "page?v=<version>",
                // and "page?b=1" becomes "page&v=<version>" appended after b=1.
                String url = data.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    // 附加版本号参数
                    if (url.contains("?")) {
                        url = url + "&v=" + AppGlobals.getAppVersionString();
                    } else if (!url.contains("?")) {
                        url = url + "?v=" + AppGlobals.getAppVersionString();
                    }
                    AppGlobals.openWebPage(this, "" + url, "", AppGlobals.webOpenType);
                }
            }
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // newbieGuide is the only presenter handed to the base activity.
        return new MvpPresenter[]{newbieGuide};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_activity_home_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        HuaweiUtils.initHuawei(this);
        // Registered early so events posted while the rest of setup runs are not missed.
        EventBus.getDefault().register(this);
        initAudio();
        mainViewPager = (SViewPager) findViewById(R.id.bookstore_home_viewPager);

        // Shelf requests switch the pager without animation and then run onTabSelected. The
        // indicator is updated by the pager's onPageSelected listener when the page actually
        // changes.
        bookshelfFragment = ShelfFactory.create(new ShelfTabListener() {
            @Override
            public void onTabRequested(int tabIndex) {

                CheckUtils.checkAlt("change:" + tabIndex);

                if (mainViewPager != null) {
                    mainViewPager.setCurrentItem(tabIndex, false);
                    onTabSelected(tabIndex);
                }
            }
        });
        ComponentManager.getInstance().attach(HomeActivity.this);
        EventDialogManager.getInstance().attach(HomeActivity.this);
        EventDialogManager.getInstance().setFinishedListener(this);
        // The key "EvenDialogEven" must match the lookup in onDestroy, or the manager would not be
        // paused there.
        ComponentManager.getInstance().register("EvenDialogEven",
                EventDialogManager.getInstance());
        ComponentManager.getInstance().resume("EvenDialogEven");


        // The order of this list fixes the tab positions used by onTabSelected, handleJumpTarget
        // and the status bar code.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(bookshelfFragment);
        fragments.add(new BookStoreTabFragment());

        Fragment freeStoreFragment = new HomeFreeFragment();
        Bundle arg = new Bundle();
        // The free page gets a lazy-load argument in its Bundle.
        arg.putBoolean("intent_boolean_lazyLoad", true);
        freeStoreFragment.setArguments(arg);
        fragments.add(freeStoreFragment);

        //添加听书的Fragment
        TabTitleIBean tabTitleIBean = new TabTitleIBean();
        tabTitleIBean.setSelect("0");
        tabTitleIBean.setTitleID("9");
        tabTitleIBean.setTitleName("听书");
        // The audio page reuses the store tab fragment, configured from the tab bean above.
        Fragment fragment = com.tortemex.fread.bookstore.view.storetab.BookStoreTabFragment.newInstanceWithTop(tabTitleIBean, true);

        fragments.add(fragment);

        fragments.add(new UserCenterFragment());

        mainViewPager.setCanScroll(false);
        // The offscreen limit equals the page count, so all five fragments stay alive and the list
        // references stay valid.
        mainViewPager.setOffscreenPageLimit(fragments.size());

        tabIndicator = new HomeTabController(findViewById(R.id.bookstore_home_indicator),
                new HomeTabController.TabClickListener() {
                    @Override
                    public void onTabClick(View tab, int pos) {
                        // A tab click moves the pager first, then runs the per-tab side effects.
                        mainViewPager.setCurrentItem(pos);
                        onTabSelected(pos);
                    }
                });

        mainViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabIndicator != null) {
                    tabIndicator.selectTab(position);
                }
                // 沉浸式状态栏设置
                try {
                    // The user-center page (position 4) gets a transparent status bar with light
                    // text that does not fit system windows; every other page gets a white bar
                    // with dark text. Any error is swallowed so a page change never fails.
                    if (position == 4) {
                        ImmersionBar immersionBar =
                                ImmersionBar.with(HomeActivity.this);
                        immersionBar.transparentStatusBar();
                        immersionBar.keyboardEnable(true, 32);
                        immersionBar.statusBarDarkFont(false);
                        immersionBar.fitsSystemWindows(false);
                        immersionBar.init();
                    } else {
                        ImmersionBar immersionBar =
                                ImmersionBar.with(HomeActivity.this);
                        immersionBar.statusBarColor(android.R.color.white);
                        immersionBar.statusBarAlpha(0.0f);
                        immersionBar.statusBarDarkFont(true, 0.2f);
                        immersionBar.keyboardEnable(true, 32);
                        immersionBar.fitsSystemWindows(true);
                        immersionBar.init();
                    }
                } catch (Exception e) {
                }
            }
        });

        // The launch intent's deep link is handled before the first tab is chosen.
        handleDeepLink(getIntent());// 处理打开Activity的intent

        ScreenUtils.adjustStatusBar(this);


        // On a first launch the store tab opens and markFirstStoreJump(true) records it, running
        // an update check only once store titles exist.
        if (!PreferenceUtils.getBoolean("FIRST_JUMP_STORE_KEY", false)) {
            CheckUtils.checkAlt("FIRST_JUMP_STORE_KEY");


            if (tabIndicator != null) {
                tabIndicator.selectTab(1);
            }
            onTabSelected(1);

            if (mainViewPager != null) {
                mainViewPager.setCurrentItem(1);
            }

            markFirstStoreJump(true);

        } else {
            // The preference defaults to 6, and a stored 0 is also treated as 6. For example, with
            // 6 as the threshold, 4 history entries open the store and 6 or more open the shelf.
            int jumpBookNum = PreferenceUtils.getInt("jump_book_num", 6);
            if (jumpBookNum == 0) {
                jumpBookNum = 6;
            }
            CheckUtils.checkAlt("jumpBookNum:" + jumpBookNum);
            final int bookNum = jumpBookNum;

            BookShelfManager.getInstance().loadHistoryList(new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    // Nothing changes if a push already picked a tab or the result is null, so a
                    // result arriving after handlePushBundle cannot override the push.
                    if (!tabJumped && obj != null) {
                        List history = (List) obj;
                        if (history != null && history.size() > 0) {
                            if (history.size() >= bookNum) {
                                selectTab(0);
                                boolean shown = showShelfGuide();
                                // When the guide is shown, refreshBookshelf waits until the guide
                                // is dismissed.
                                if (!shown) {
                                    refreshBookshelf();
                                }
                            } else {
                                selectTab(1);
                                markFirstStoreJump(true);
                            }
                        } else {
                            selectTab(1);
                            markFirstStoreJump(true);
                        }
                    }

                }
            });


        }

        // Runs after the first-tab logic, so a tab named by the push replaces the default choice.
        handlePushBundle();

        AppConfigManager.getInstance().fetchConfig(this);

        final int opCode = pendingSophixCode;
        if (opCode != -1) {
            UmengAnalytics.trackEventWithParam(this, "IF_SOPHIX_CODE", "code", String.valueOf(opCode));
            pendingSophixCode = -1;
        }

        // 用户开启Activity
        String backupScheme = PreferenceUtils.getString("Active_Scheme", "");
        // A scheme saved under "Active_Scheme" is opened once, then cleared so later launches do
        // not open it again.
        if (!NumberFormatUtils.isBlank(backupScheme)) {
            UrlOpener.openUrl(this, backupScheme);
            PreferenceUtils.putString("Active_Scheme", "");
        }
    }


    private boolean showShelfGuide() {
        boolean shown = false;// 是否显示书架引导
        // Shown until the user dismisses it once. A click hides it, saves the flag and then runs
        // refreshBookshelf. Returns true when the guide is displayed.
        boolean shelfGuideShown = PreferenceUtils.getBoolean("guide_shelf_key", false);
        if (shelfGuideShown == false) {
            if (shelfGuideView == null) {
                View gotMark = ((ViewStub) findViewById(R.id.home_shelf_viewstub)).inflate();
                shelfGuideView = gotMark;
            }
            shelfGuideView.setVisibility(View.VISIBLE);
            shelfGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shelfGuideView.setVisibility(View.GONE);
                    PreferenceUtils.putBoolean("guide_shelf_key", true);
                    refreshBookshelf();
                }
            });
            shown = true;
        }
        return shown;
    }

    private static boolean isNotShownToday(String preferenceKey) {
        long lastTime = PreferenceUtils.getLong(preferenceKey, 0L);
        // A missing key reads as 0, which is not today, so the first call returns true.
        return !DateUtils.isToday(lastTime);
    }


    /**
     * Runs the update check only when check is true, and always returns false.
     */
    private boolean maybeCheckUpdate(boolean check) {
        if (check) {
            checkAppUpdate();
        }
        return false;
    }


    @Override
    public void onFinished() {

        boolean open = false;
        String switchData = PreferenceUtils.getString("key_newBieSwitchNameData");
        // Missing or unparsable switch data leaves open false, so the newbie guide stays off.
        SwitchItemBean newBieItem = JsonUtils.parseObject(switchData, SwitchItemBean.class);
        if (newBieItem != null) {

            open = newBieItem.getOpenStatus();
        }
        if (open) {
            // The time is saved before loading, so a second finish on the same day does not load
            // the newbie guide again. Logged-in users never get it here.
            if (newbieGuide != null && !AppGlobals.isLoggedIn() && isNotShownToday("KEY_LAST_SHOW_TIME_NEW_BIE_APP")) {
                saveCurrentTime("KEY_LAST_SHOW_TIME_NEW_BIE_APP");
                newbieGuide.loadNewBie();
            }
        }
    }
}
