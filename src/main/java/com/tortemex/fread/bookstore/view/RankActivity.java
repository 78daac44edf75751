/*
 * Shows a ranking screen with a tab indicator over a ViewPager of per-channel fragments. initViews
 * sets up the title bar and pager, then loadChannelTitles runs RankListTask; success and failure
 * both lead to showChannels, which stores any channel titles received and binds the indicator and
 * the pager adapter. The tabs shown are always the same two, boy with id "1" and girl with id "0",
 * whatever the task returned.
 */
package com.tortemex.fread.bookstore.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.tabs.TabIndicatorBinder;
import com.tortemex.fread.bookstore.model.BookRankBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.task.RankListTask;
import com.tortemex.fread.bookstore.view.adapter.TabFragmentAdapter2;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 描述：排行榜
 */
public class RankActivity extends FYBaseFragmentActivity {
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private TabIndicatorBinder tabHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_layout;
    }

    @Override
    protected void initViews() {
        tabHelper = new TabIndicatorBinder();
        TextView titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(getResources().getString(R.string.fy_book_rank_title));
        findViewById(R.id.nva_back).setOnClickListener(v -> {
            if (!isFinishing()) {
                finish();
            }
        });
        viewPager = findViewById(R.id.id_viewPager);
        // Keeps up to three pages on each side of the current one, so switching between the tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        magicIndicator = findViewById(R.id.id_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                HashMap<String, String> map = new HashMap<>();
                // Each tab switch sends an analytics event with the new position, for example 1
                // when the second tab is selected.
                map.put("IF_BOOK_RANK_CHANNEL_CHANGE", "切换频道位置：" + i);
                UmengAnalytics.trackEventWithMap(RankActivity.this, "IF_BOOK_RANK_CHANNEL_CHANGE", map);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        loadChannelTitles();
    }

    public void loadChannelTitles() {
        // The request arguments are fixed here; only the title items of the result are used.
        new RankListTask(this, false, "", "", 1, new ResultCallback() {
            @Override
            public void success(Object object) {
                BookRankBean bookRankBean = (BookRankBean) object;
                if (bookRankBean != null) {
                    showChannels(bookRankBean.getTitleItems());
                } else {
                    // A null result and a failure both call showChannels with null, so the tabs
                    // are still built.
                    showChannels(null);
                }
            }

            @Override
            public void fail(String msg) {
                showChannels(null);
            }
        });
    }

    public void showChannels(List<TabTitleIBean> channels) {
        // A non-empty title list is stored as JSON under key_b_rank_titles; a null or empty one
        // leaves the stored value unchanged.
        if (channels != null && !channels.isEmpty()) {
            String str = JsonUtils.toJsonString(channels);
            PreferenceUtils.putString("key_b_rank_titles", str);
        }
        // The argument is then replaced by two fixed tabs, so the received titles only affect the
        // stored copy.
        channels = new ArrayList<>(2);
        channels.add(new TabTitleIBean("1", getResources().getString(R.string.fy_title_boy)));
        channels.add(new TabTitleIBean("0", getResources().getString(R.string.fy_title_girl)));
        // The indicator height is set to 35dp before binding, and 100dp is passed to the binder
        // for its fixed-divider layout.
        magicIndicator.getLayoutParams().height = ToastUtils2.dp2px(35.0F);
        tabHelper.bindIndicatorFixedDivider(this, magicIndicator, viewPager, channels, ToastUtils2.dp2px(100.0F));
        viewPager.setAdapter(new TabFragmentAdapter2(getSupportFragmentManager(), channels));
    }

    @Override
    protected View getLayoutView() {
        return null;
    }
}
