/*
 * Hosts the bookstore home: a ViewPager of channel pages with a MagicIndicator tab strip, a search
 * bar, a gift entry and a novice-welfare banner. Channel titles are fetched by TitleItemsTask,
 * cached as JSON under key_b_store_titles, and then read back from that cache by initTabs, so a
 * failed fetch still builds tabs from the last cached copy. onResume and the error view's retry
 * both reload titles, onResume only while the pager has no pages. The fragment stays registered
 * with EventBus from onCreate to onDestroy for login and newbie events, and page changes are
 * reported to analytics and start or pause the EvenDialogEven component.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.task.GiftBagTask;
import com.tortemex.fread.bookstore.task.TitleItemsTask;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.tabs.TabIndicatorBinder;
import com.tortemex.fread.bookstore.view.adapter.TabFragmentAdapter;
import com.tortemex.fread.bookstore.view.placeholder.Placeholder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.ShowNewBieEvent;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.lifecycle.ComponentManager;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 书城tab
 */
public class BookStoreTabFragment extends BaseFragment {

    // 上下文
    private ImageView giftImage;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private EmptyLayout emptyLayout;
    private TextView searchText;

    /**
     * Default keyword from the home_search_key preference, passed to the search route; stays null
     * when that preference is empty.
     */
    private String searchKeyword;



    private RelativeLayout noviceWelfareView;

    private List<TabTitleIBean> titles;

    /**
     * Created in onCreate and used by initTabs to bind the indicator to the pager.
     */
    private TabIndicatorBinder pagerHelper;

    /**
     * 更新礼物入口显示与否，值为1时隐藏
     */
    private void updateGiftVisibility() {
        // The guard lets this run from setUserVisibleHint before initData has found the gift view.
        if (this.giftImage == null) {
            return;
        }
        String value = PreferenceUtils.getString("fy_gift_key");
        // An empty value leaves the gift view as it is; "1" hides it and any other value shows it.
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("1")) {
                hideGift();
            } else {
                showGift();
            }
        }
    }

    /**
     * 礼物相关
     */
    private void requestGiftInfo() {
        if (getActivity() == null) {
            return;
        }
        // The gift request is made only while AppGlobals reports the bookstore as visible.
        if (AppGlobals.isBookstoreVisible(getActivity())) {
            new GiftBagTask((AppCompatActivity) getActivity(), new ResultCallback(){

                @Override
                public void fail(String message) {
                    updateGiftVisibility();
                }

                @Override
                public void success(Object data) {
                    // A String result is shown as a toast; success and failure both then reapply
                    // the gift visibility from preferences.
                    if (data instanceof String) {
                        ToastUtils2.showToast(""+data, true);
                    }
                    updateGiftVisibility();
                }
            });
        }
    }

    /**
     * 隐藏礼物
     */
    private void hideGift() {
        this.giftImage.setVisibility(View.GONE);
    }

    /**
     * 显示礼物
     */
    private void showGift() {
        this.giftImage.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerHelper = new TabIndicatorBinder();
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Login or logout hides the novice-welfare banner.
        hideNoviceWelfare(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckUtils.checkAlt("fragment onresume");
        // Titles are fetched while the pager has no adapter or no pages, so each resume retries
        // until tabs have been built.
        if(viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0){
            loadTabTitles();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_bookstore_tab_fragment;
    }

    // 是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateGiftVisibility();
    }

    @Override
    protected void initData() {

        // 搜索关键字
        String searchKey = PreferenceUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(searchKey)) {
            // When the preference is empty, searchKeyword keeps its current value and the click
            // handler passes an empty string if that is null.
            searchKeyword = searchKey;
        }
        searchText = (TextView) rootView.findViewById(R.id.tv_search_content);
        searchText.setText(getResources().getString(R.string.fy_book_store_search_hint));

        rootView.findViewById(R.id.fy_store_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 友盟分析
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");

                AppGlobals.openRoute(getActivity(), searchKeyword == null ? "" : searchKeyword, "", AppGlobals.MODE_NORMAL);
            }
        });

        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        // Retry shows the loading view and fetches titles again; initTabs shows the error view
        // again if the cache is still blank.
        emptyLayout.setErrorOnClick((view) -> {
            emptyLayout.showLoading();
            loadTabTitles();
        });

        viewPager = rootView.findViewById(R.id.bs_view_pager);
        indicator = rootView.findViewById(R.id.view_pager_indicator);

        giftImage = rootView.findViewById(R.id.fy_store_gift_iv);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGiftInfo();
            }
        });

        // The activity is attached to ComponentManager before EvenDialogEven is resumed and before
        // page changes can start or pause it.
        ComponentManager.getInstance().attach((AppCompatActivity) getActivity());
        ComponentManager.getInstance().resume("EvenDialogEven");

        addPageChangeListener();

        noviceWelfareView = (RelativeLayout) rootView.findViewById(R.id.rl_novice_welfare_view);

        // The banner starts hidden.
        hideNoviceWelfare(true);

        rootView.findViewById(R.id.iv_novice_welfare).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Router.getPaymentService().logout(getActivity());
            }
        });

        rootView.findViewById(R.id.iv_close_novice_welfare).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                noviceWelfareView.setVisibility(View.GONE);
            }
        });
    }

    private void loadTabTitles() {
        new TitleItemsTask((AppCompatActivity) getActivity(), new ResultCallback() {

            @Override
            public void fail(String message) {
                // On failure the tabs are still built from whatever titles were cached earlier.
                initTabs();
            }

            @Override
            public void success(Object data) {
                if (emptyLayout != null) {
                    emptyLayout.hideAll();
                }
                JSONArray dataList = (JSONArray) data;
                if (dataList != null) {
                    // The cache is overwritten only when a list arrives; initTabs reads it back
                    // rather than using dataList directly.
                    PreferenceUtils.putString("key_b_store_titles", dataList.toString());
                }
                initTabs();
            }
        });
    }

    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                HashMap<String, String> map = new HashMap<>();
                // The selected position goes into the event value, so moving to the third tab
                // records position 2.
                map.put("IF_BOOK_STORE_HOME_CHANNEL_CHANGE", "切换频道位置：" + i);
                UmengAnalytics.trackEventWithMap(getActivity(), "IF_BOOK_STORE_HOME_CHANNEL_CHANGE", map);

                // Only when EvenDialogEven is registered: the first page starts it and every other
                // page pauses it.
                if (ComponentManager.getInstance().getComponent("EvenDialogEven") != null) {
                    if (i == 0) {
                        ComponentManager.getInstance().start("EvenDialogEven");
                    } else {
                        ComponentManager.getInstance().pause("EvenDialogEven");
                    }
                }
            }
        });
    }

    public void scrollToFirstTab() {
        // Jumps to the first page without animation, and only once the pager exists.
        if(viewPager != null) viewPager.setCurrentItem(0, false);
    }

    public void initTabs() {
        // A Placeholder event is posted before each rebuild of the tabs.
        EventBus.getDefault().post(new Placeholder());

        titles = new ArrayList<TabTitleIBean>();

        String TitlesString = PreferenceUtils.getString("key_b_store_titles");

        int defPosition = 0;
        // A blank cache shows the error view and leaves titles as the empty list created above, so
        // the adapter is built from an empty list.
        boolean isTabEmpty = NumberFormatUtils.isBlank(PreferenceUtils.getString("key_b_store_titles"));
        if (!isTabEmpty) {
            titles = JsonUtils.parseArray(TitlesString, TabTitleIBean.class);
            if (titles != null && !titles.isEmpty()) {
                // 找默认位置
                for (int i = 0; i < titles.size(); i++) {
                    // The default tab depends on sex_key: with 1 the first title whose ID is "3"
                    // is chosen, otherwise the first whose ID is "1". With IDs ["2","1","3"] and
                    // sex_key 0 the default is position 1, and with no match it stays 0.
                    if (PreferenceUtils.getInt("sex_key", 0) == 1) {
                        if (titles.get(i) != null && "3".equals(titles.get(i).getTitleID())) {
                            defPosition = i;
                            break;
                        }
                    } else {
                        if (titles.get(i) != null && "1".equals(titles.get(i).getTitleID())) {
                            defPosition = i;
                            break;
                        }
                    }
                }
            }
        }else {
            emptyLayout.showError();
        }

        // Returns before touching the pager if initData has not found the views yet.
        if(viewPager == null || indicator == null) return;

        // 设置adapter
        viewPager.setAdapter(new TabFragmentAdapter(this.getChildFragmentManager(), titles));

        pagerHelper.bindIndicator(getActivity(), indicator, viewPager, titles);

        // 默认位置
        viewPager.setCurrentItem(defPosition);


    }

    private void hideNoviceWelfare(boolean initial) {
        this.noviceWelfareView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(ShowNewBieEvent event){
        hideNoviceWelfare(event.isVisible());
    }

}
