/*
 * Lets the reader pick a chapter or a bookmark from a two-page pager, with the catalog first and
 * bookmarks second, and then closes. The page fragments come from BookViewPagerAdapter and report
 * back through markListener. When the screen was opened from the reading view, the choice is kept
 * in pendingEvent and posted on EventBus in onDestroy; otherwise BookViewLauncher opens the book
 * directly. A sort icon flips the catalog's order and can only be used while page 0 is showing.
 */
package com.tortemex.fread.bookview.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.view.base.BaseFragmentActivity;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.BookViewPagerAdapter;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.model.BVMessageEvent;
import com.tortemex.fread.bookview.view.catalog.CatalogListener;
import com.tortemex.fread.bookview.view.catalog2.BookCatalogFragment;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.IndicatorBean;
import com.tortemex.fread.commonlib.model.read.BookMarkInfo;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.framework.utils.IndicatorBinder;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 整本 - 目录/书签界面
 */

public class FYCatalogMarkActivity extends BaseFragmentActivity
{
    /** 排序图标 */
    private ImageView sortIcon;

    /** 是否是升序排列，默认选择升序排列 */
    private boolean ascending = true;

    /** pagerAdapter */
    private BookViewPagerAdapter pagerAdapter;

    /** 界面关闭时发送给阅读界面的事件 */
    private BVMessageEvent pendingEvent;

    /** 打开本界面的来源 */
    private String fromLocation;

    /** 书籍Id */
    private String bookId = "";
    
    CatalogListener markListener = new CatalogListener() {
        @Override
        public void onChapterSelected(String sBookId, int chapterNum)
        {
            // When opened from the reading view, the jump is only recorded here and posted once
            // finish() leads to onDestroy, so the existing reader moves to the chapter and no new
            // reader is started.
            if (!NumberFormatUtils.isBlank(fromLocation) && "com.tortemex.fread.bookview.view.BookViewActivity".equals(fromLocation)) {
                pendingEvent = new BVMessageEvent(2);
                pendingEvent.setBookId(sBookId);
                pendingEvent.setChapterNum(chapterNum);
            } else {
                // Clearing the event keeps onDestroy from posting an earlier choice on top of the
                // direct launch.
                pendingEvent = null;
                BookViewLauncher.openBookAtChapter(FYCatalogMarkActivity.this, sBookId, chapterNum);
            }
            finish();
        }
    
        @Override
        public void onBookMarkRemoved(BookMarkInfo info)
        {
            if (!NumberFormatUtils.isBlank(fromLocation) && "com.tortemex.fread.bookview.view.BookViewActivity".equals(fromLocation)) {
                // 更新阅读界面
                pendingEvent = null;
                // Removal is posted at once because this screen stays open. The event of type 4
                // carries the removed bookmark, and pendingEvent has just been cleared, so
                // onDestroy posts nothing unless a later selection sets it again.
                BVMessageEvent event = new BVMessageEvent(4);
                event.setInfo(info);
                EventBus.getDefault().post(event);
            }
        }
        
        @Override
        public void onBookMarkSelected(BookMarkInfo info)
        {
    
            // Same split as for a chapter: from the reading view, the bookmark is stored in an
            // event of type 3 for onDestroy; otherwise the book opens at the bookmark's chapter
            // and offset.
            if (!NumberFormatUtils.isBlank(fromLocation) && "com.tortemex.fread.bookview.view.BookViewActivity".equals(fromLocation)) {
                pendingEvent = new BVMessageEvent(3);
                pendingEvent.setInfo(info);
            } else {
                pendingEvent = null;
                BookViewLauncher.openBookAtOffset(FYCatalogMarkActivity.this, info.getBookId(), info.getChapterNum(), info.getOffset());
            }
            finish();
        }
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.fy_activity_book_catalog_mark_layout;
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initViews()
    {
        //读取上个界面传过来的数据，主要是判断是否从阅读界面打开
        Bundle bundle = getIntent().getBundleExtra("bundle_data_key");
        // Without the bundle, fromLocation stays null, which fails the equals check, so selections
        // open the book directly and analytics send an empty book id.
        if (null != bundle) {
            fromLocation = bundle.getString("from_location_str");
            bookId = bundle.getString("bookId");
        }

        trackEvent("IF_DIRECTORY_OPEN");

        findViewById(R.id.nva_back).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                finish();
            }
        });

        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<String> mName = new ArrayList<>();
        mName.add(ResourceUtils.getString(R.string.string_category));
        mName.add(ResourceUtils.getString(R.string.fy_bookmark));
        // The titles are bound in this order, and the sort handler below assumes that page 0 is
        // the catalog.
        new IndicatorBinder().bind(this, indicator, viewPager, mName);
        // The same bundle goes to the adapter, and markListener is the only path by which its
        // fragments report choices back here.
        pagerAdapter = new BookViewPagerAdapter(getSupportFragmentManager(), bundle, markListener);
        viewPager.setAdapter((pagerAdapter));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Sorting applies only to the catalog. Page 0 makes the icon clickable and fully
                // opaque; any other page disables it and dims it to 0.2 alpha.
                if (position == 0) {
                    sortIcon.setClickable(true);
                    sortIcon.setAlpha(1f);
                } else {
                    trackEvent("IF_DIRECTORY_MARK_CLICK");
                    sortIcon.setClickable(false);
                    sortIcon.setAlpha(0.2f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        //排序按钮操作
        sortIcon = (ImageView) findViewById(R.id.icon_sort);
        sortIcon.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {

                trackEvent("IF_DIRECTORY_INVERTED_CLICK");
                // If fragment 0 has not been created yet, the click does nothing and the order is
                // not flipped.
                if (null != pagerAdapter && null != pagerAdapter.getFragment(0)) {
                    BookCatalogFragment bookCatalogFragment = (BookCatalogFragment) pagerAdapter.getFragment(0);
                    // For example, starting ascending, the first click sets descending and shows
                    // the reverse-order icon, and a second click restores ascending.
                    ascending = !ascending;
                    sortIcon.setImageResource(ascending ? R.mipmap.icon_normal_order_category : R.mipmap.icon_reverse_order_category);
                    bookCatalogFragment.setAscending(ascending);
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // 通知阅读界面跳转
        if (null != pendingEvent) {
            // pendingEvent is non-null only after a selection made while opened from the reading
            // view, so it is posted once this screen is closing.
            EventBus.getDefault().post(pendingEvent);
        }

    }

    @Override
    protected View getLayoutView() {
        return null;
    }
    
    /**
     * Sends the event id to both analytics helpers. The second also gets a fixed map in which only
     * bookid varies (empty when blank) and type is always bookDetail.
     */
    private void trackEvent(String eventId) {
        UmengAnalytics.trackEvent(this, eventId);
        Map<String, String> map = new HashMap<>();
    
        map.put("bookid", NumberFormatUtils.isBlank(bookId) ? "" : bookId);
        map.put("url", "");
        map.put("chapter", "");
        map.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(this, eventId, map);
    }
}
