/*
 * Shows a channel tab bar over a ViewPager of book room pages, filled from one BookRoomTask
 * result. showRoomData takes the task's data, or an empty bean on failure, caches any tab titles
 * in preferences and then rebuilds the tabs from that cache, so a failed load still shows the last
 * saved tabs. The pager adapter gets the same title list the indicator was bound to, and an intent
 * flag can jump straight to one tab.
 */
package com.tortemex.fread.bookstore.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.tabs.TabIndicatorBinder;
import com.tortemex.fread.bookstore.task.BookRoomTask;
import com.tortemex.fread.bookstore.view.adapter.BookRoomTabAdapter;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 书库频道页
 */
public class BookRoomActivity extends FYBaseFragmentActivity {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private TabIndicatorBinder tabBinder;
    private boolean firstLoad = true;
    /**
     * Set from the intent; when true, the first tab whose id is "999" is selected after data
     * arrives.
     */
    private boolean isSelectedVip=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_room_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        isSelectedVip=getIntent().getBooleanExtra("IS_SELECTED_VIP",false);
        tabBinder = new TabIndicatorBinder();
        TextView titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(getResources().getString(R.string.fy_book_room_title));
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        viewPager = findViewById(R.id.book_room__viewPager);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(3);
        indicator = findViewById(R.id.book_room_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is reported, with the new index in the event parameter.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("IF_BOOK_ROOM_CHANNEL_CHANGE", "切换频道位置：" + position);
                UmengAnalytics.trackEventWithMap(BookRoomActivity.this, "IF_BOOK_ROOM_CHANNEL_CHANGE", paramsMap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadRoomData();
    }

    public void loadRoomData() {
        // firstLoad is true only for the first task this activity creates, because it is cleared
        // right after.
        new BookRoomTask(this, firstLoad,"",1, new ResultCallback() {
            @Override
            public void fail(String msg) {
                // A failure is handled as empty data, so the cached titles can still be shown.
                showRoomData((BookRoomDataBean) null);
            }

            @Override
            public void success(Object result) {
                BookRoomDataBean roomData = (BookRoomDataBean) result;
                showRoomData(roomData);
            }
        });
        firstLoad = false;
    }

    public void showRoomData(BookRoomDataBean roomData) {
        if (roomData == null) {
            roomData = new BookRoomDataBean();
        }
        List<TabTitleIBean> titleItems=roomData.getTitleItems();
        if(titleItems!=null&&!titleItems.isEmpty()){
            PreferenceUtils.putString("key_b_room_titles", JsonUtils.toJsonString(titleItems));
        }
        // Titles are always re-read from the cache, so fresh titles make a round trip through
        // JSON, and when none arrived the last saved list is used.
        String titles= PreferenceUtils.getString("key_b_room_titles");
        if(!NumberFormatUtils.isBlank(titles)){
            titleItems= JsonUtils.parseArray(titles,TabTitleIBean.class);
        }
        if(titleItems!=null&&!titleItems.isEmpty()){
            // With titles the bar is 35 dp tall; without them it shrinks to 1 dp rather than being
            // hidden.
            indicator.getLayoutParams().height = ToastUtils2.dpToPx(35.0F);
        }else {
            indicator.getLayoutParams().height = ToastUtils2.dpToPx(1.0F);

        }
        tabBinder.bindIndicator(this, indicator, viewPager,titleItems);
        // Writing the resolved titles back keeps the adapter's pages in step with the indicator's
        // tabs.
        roomData.setTitleItems(titleItems);
        BookRoomTabAdapter tabAdapter = new BookRoomTabAdapter(getSupportFragmentManager(), roomData);
        viewPager.setAdapter(tabAdapter);
        if(isSelectedVip && titleItems!=null){
            for (int i=0;i<titleItems.size();i++){
                String clsId=titleItems.get(i)==null?"":titleItems.get(i).getClsID();
                // Stops at the first matching tab; if none matches, the pager stays on its default
                // page.
                if("999".equals(clsId)){
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }
}
