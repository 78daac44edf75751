/*
 * Builds the store tab's main list from BookStoreTypeIBean modules, choosing a row layout by each
 * module's model type. Type 1 becomes a looping banner, 6 a single small book row and 10 a
 * finish-books entry row; null modules and any other type get an empty placeholder row.
 * getItemViewType does that mapping, and both onCreateViewHolder and onBindViewHolder switch on
 * its result, so the three must agree. Binding a banner row stores its pager in bannerViewPager,
 * which startAutoScroll and stopAutoScroll then drive from outside the list.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.view.widget.HBookItemSmallView;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.viewpager.LoopVPIndicator;
import com.tortemex.fread.commonlib.view.viewpager.LoopViewPager;
import com.tortemex.fread.commonlib.view.viewpager.PagerContainer;
import com.tortemex.fread.commonlib.view.viewpager.ScaleYPageTransformer;

import java.util.HashMap;
import java.util.List;

public class BookStoreTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private List<BookStoreTypeIBean> bookTypes;
    /**
     * The pager of the banner row bound most recently, or null until one is bound. Each banner
     * bind overwrites it, so with several banner rows only the last one is controlled.
     */
    private LoopViewPager bannerViewPager;

    public BookStoreTabAdapter(Activity mContext) {
        this.activity = mContext;
    }

    public void setBookTypes(List<BookStoreTypeIBean> bookTypes) {
        this.bookTypes = bookTypes;
        notifyDataSetChanged();
    }

    public void startAutoScroll() {
        if (bannerViewPager != null) {
            // Restarts automatic paging at the same 3000 ms interval used when the banner is
            // bound; does nothing before any banner row has been bound.
            bannerViewPager.startAutoScroll(3000L);
        }
    }

    public void stopAutoScroll() {
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
        }
    }

    public void appendBookTypes(List<BookStoreTypeIBean> bookTypes) {
        // Ignored while no list is held; otherwise it extends the list given to setBookTypes in
        // place.
        if (this.bookTypes != null) {
            this.bookTypes.addAll(bookTypes);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        BookStoreTypeIBean storeTypeIBean = bookTypes.get(position);
        // Null modules map to -1, the same placeholder used for unknown model types such as 4.
        if (storeTypeIBean == null) return -1;
        switch (storeTypeIBean.getModelType()) {
            case 1:
                return 1;
            case 6:
                return 6;
            case 10:
                return 10;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return bookTypes == null ? 0 : bookTypes.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_notype_layout, parent, false);
                return new EmptyViewHolder(view);
            case 1:
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_banner_layout, parent, false);
                return new BannerViewHolder(bannerView);
            case 10:
                View finishView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_finish_book_type_layout, parent, false);
                return new FinishBookViewHolder(finishView);
            case 6:
                View bookView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_book_hsmall, parent, false);
                return new SmallBookViewHolder(bookView);
            default:
                // Reached only for codes that getItemViewType never returns.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookStoreTypeIBean storeTypeIBean = bookTypes.get(position);
        // Null modules keep the empty placeholder and are not bound.
        if (storeTypeIBean == null) return;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 10:
                String title = "";
                // Declared final so the click listener can capture it; each branch assigns it
                // exactly once.
                final String scheme;
                // Title and scheme come from the module's first entry. With a null or empty list
                // the right text stays empty and a tap opens an empty scheme.
                if (storeTypeIBean.getList() != null && !storeTypeIBean.getList().isEmpty()) {
                    title = storeTypeIBean.getList().get(0).getDesc();
                    scheme = storeTypeIBean.getList().get(0).getScheme();
                } else {
                    scheme = "";
                }
                FinishBookViewHolder finishBookViewHolder = (FinishBookViewHolder) viewHolder;
                finishBookViewHolder.leftDesc.setText(storeTypeIBean.getTitle());
                finishBookViewHolder.rightDesc.setText(title);
                // The click records the finish-button event and then navigates. Each bind replaces
                // the listener, so a recycled row opens its current module's scheme.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("IF_BOOK_FINISH_BTN_CLICK", "全部完本按钮");
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_FINISH_BTN_CLICK", map);
                        BookstoreNavigator.openH5(activity, scheme);

                    }
                });
                break;
            case 6:
                SmallBookViewHolder bookViewHolder = (SmallBookViewHolder) viewHolder;
                // Passes 3, an empty source and the row position to setMobclickAgent, then shows
                // the module's local cell.
                bookViewHolder.bookView.setMobclickAgent(3, "", position);
                bookViewHolder.bookView.setBean(activity, storeTypeIBean.getLocalBookStoreCellBean());
                break;
            case 1:
                BannerViewHolder holder = (BannerViewHolder) viewHolder;
                LoopViewPager recommandViewpager = (LoopViewPager) holder.pagerContainer.getViewPager();
                // Children are not clipped and two pages are kept alive on each side of the
                // current one, so pages drawn outside the pager's bounds stay visible.
                recommandViewpager.setClipChildren(false);
                recommandViewpager.setOffscreenPageLimit(2);
                recommandViewpager.setPageTransformer(false,
                        new ScaleYPageTransformer(0.1f, 0f, 0f, 0f));
                // Paging is stopped while a new BannerPagerAdapter (type 3, empty channel) is
                // installed over this module's list, then restarted at 3000 ms; every bind creates
                // a fresh adapter.
                recommandViewpager.stopAutoScroll();
                recommandViewpager.setAdapter(new BannerPagerAdapter(activity, storeTypeIBean.getList(), "", 3));
                recommandViewpager.startAutoScroll(3000L);
                // The indicator is attached after the adapter is set, and the pager is then kept
                // for startAutoScroll and stopAutoScroll.
                holder.indicator.setViewPager(recommandViewpager);
                bannerViewPager = recommandViewpager;
                break;

        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        private PagerContainer pagerContainer;
        private LoopVPIndicator indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
            pagerContainer = itemView.findViewById(R.id.pager_container);
            indicator = (LoopVPIndicator) itemView.findViewById(R.id.scroll_recommand_point);
        }
    }

    private class SmallBookViewHolder extends RecyclerView.ViewHolder {

        private HBookItemSmallView bookView;

        public SmallBookViewHolder(View itemView) {
            super(itemView);
            bookView = itemView.findViewById(R.id.book_item_view);
        }
    }

    private class FinishBookViewHolder extends RecyclerView.ViewHolder {
        private TextView rightDesc;
        private TextView leftDesc;

        public FinishBookViewHolder(View itemView) {
            super(itemView);
            rightDesc = itemView.findViewById(R.id.tv_right_desc);
            leftDesc = itemView.findViewById(R.id.tv_left_desc);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }


}
