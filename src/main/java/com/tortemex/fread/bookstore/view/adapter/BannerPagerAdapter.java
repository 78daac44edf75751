/*
 * Supplies the pages of a looping banner pager from a list of store cells. Each page is an image
 * that opens the cell's scheme as an H5 page when tapped. createItem inflates a page and hands it
 * to bindView, which loads the image and attaches the click handling. getRealCount and getDataList
 * give the looping base class the underlying list. The type given at construction decides the
 * tracking: 1 adds exposure and click stats plus a channel-tagged event, 3 records a finish-banner
 * event, and any other value only navigates.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.viewpager.LoopPagerAdapter;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.HashMap;
import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter<BookStoreCellBean> {

    private List<BookStoreCellBean> items;

    private Activity activity;
    private String channel = "";
    /**
     * Defaults to -1, which matches neither tracked case; the constructor always overwrites it.
     */
    private int type = -1;

    public BannerPagerAdapter(Activity activity, List<BookStoreCellBean> items, String channel, int type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        this.channel = channel;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand; the returned view is
        // the object that identifies the page.
        View view = View.inflate(activity, R.layout.book_store_viewpageitem, null);
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public List<BookStoreCellBean> getDataList() {
        return items;
    }

    @Override
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    private void bindView(View view, final int position) {
        // position is used directly as an index, so it must lie in 0..getRealCount()-1; null
        // entries are allowed and handled below.
        final BookStoreCellBean bean = items.get(position);
        ImageView image = view.findViewById(R.id.store_recommand_image);
        // Read once here; a null bean yields an empty scheme.
        final String scheme = bean == null ? "" : bean.getScheme();
        if (type == 1) {
            ImageLoadUtils.loadImageWithClickStat(image, bean == null ? "" : bean.getImageUrl(),
                    3, R.mipmap.fy_banner_default_icon, "IF_BOOK_STORE_BANNER_EXPOSE", scheme);
        } else {
            ImageLoadUtils.loadImageWithPlaceholder(image, bean == null ? "" : bean.getImageUrl(),
                    3, R.mipmap.fy_banner_default_icon);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_BANNER_CLICK", scheme);
                }
                switch (type) {
                    case 1:
                        HashMap<String, String> map = new HashMap<>();
                        // The event value joins the channel and the page position, so an empty
                        // channel at position 2 gives 频道：，位置：2.
                        map.put("IF_BOOK_STORE_HOME_BANNER_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_BANNER_CLICK", map);

                        break;
                    case 3:
                        HashMap<String, String> m = new HashMap<>();
                        m.put("IF_BOOK_FINISH_BANNER_CLICK", "位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_FINISH_BANNER_CLICK", m);
                        break;
                }
                // Navigation runs for every type, after any tracking; a null bean opens an empty
                // scheme.
                BookstoreNavigator.openH5(activity, bean == null ? "" : bean.getScheme());

            }
        });

    }


}
