/*
 * Renders a mixed bookstore feed in a RecyclerView, where each BookStoreTypeIBean's model type
 * picks one of several row layouts: banner carousel, marquee, horizontal category strip, section
 * title, several book card styles, a two-across image tile, and a flow of audio items.
 * getItemViewType turns the model type into a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the holder back and fills it from the same bean. Clicks are
 * reported to analytics, using the channel name given at construction, before navigating through
 * BookstoreNavigator. The banner pager bound most recently is kept in a field so the host can
 * pause and resume its auto-scroll.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.view.widget.HBookItemBigView;
import com.tortemex.fread.bookstore.view.widget.HBookItemSmallView;
import com.tortemex.fread.bookstore.view.widget.HBookSquareView;
import com.tortemex.fread.bookstore.view.widget.VAudioSmallView;
import com.tortemex.fread.bookstore.view.widget.VBookItemSquareView;
import com.tortemex.fread.bookstore.view.widget.VBookItemView;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.viewpager.LoopVPIndicator;
import com.tortemex.fread.commonlib.view.viewpager.LoopViewPager;
import com.tortemex.fread.commonlib.view.viewpager.PagerContainer;
import com.tortemex.fread.commonlib.view.viewpager.ScaleYPageTransformer;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.commonlib.view.widget.FlowLayout;
import com.tortemex.fread.commonlib.view.widget.MarqueeView;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookStoreTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list given to setData is kept by reference, not copied, so appendData also grows the
     * caller's list.
     */
    private List<BookStoreTypeIBean> bookList;
    private Activity activity;
    /**
     * Set on each banner bind, so it always points at the last banner pager that was bound; null
     * until a banner row has been bound.
     */
    private LoopViewPager bannerView;
    /**
     * Channel label included in click analytics and passed on to the book views and child
     * adapters.
     */
    private String channelName = "";

    public BookStoreTypeAdapter(Activity activity, String title) {
        this.activity = activity;
        channelName = title;
    }

    /**
     * Does nothing until a banner row has been bound; the 3000 value matches the interval used
     * when binding the banner.
     */
    public void startAutoScroll() {
        if (bannerView != null) {
            bannerView.startAutoScroll(3000);
        }
    }

    public void stopAutoScroll() {
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }

    /**
     * Has no effect before setData has supplied a non-null list; otherwise it appends in place and
     * redraws every row.
     */
    public void appendData(List<BookStoreTypeIBean> list) {
        if (bookList != null) {
            bookList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setData(List<BookStoreTypeIBean> list) {
        this.bookList = list;
        notifyDataSetChanged();
    }

    /**
     * Model types map to view types one to one; 4, 10 and any other unlisted value become -1. For
     * example, model type 7 gives view type 7, while model type 4 gives -1 and is shown as an
     * empty NoTypeHolder row. A null bean also gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        BookStoreTypeIBean bean = this.bookList.get(position);
        if (bean == null) {
            return -1;
        }
        switch (bean.getModelType()) {
            case 1:
                //轮播图
                return 1;
            case 2:
                //跑马灯
                return 2;
            case 3:
                //精品频道的 分类
                return 3;
            case 5:
                return 5;
            case 6:
                return 6;
            case 8:
                return 8;
            case 7:
                return 7;
            case 9:
                return 9;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return bookList == null ? 0 : bookList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                //轮播图
                holder = new BookStoreTypeAdapter.BannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_banner_layout, viewGroup, false));
                break;
            case 2:
                //跑马灯
                holder = new BookStoreTypeAdapter.MarqueeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_marquee_layout, viewGroup, false));
                break;
            case 3:
                //精品频道的 分类
                holder = new BookStoreTypeAdapter.CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_category_layout, viewGroup, false));
                break;
            case -1:
                holder = new NoTypeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_notype_layout, viewGroup, false));
                break;
            case 5:
                holder = new TitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_titles_layout, viewGroup, false));
                break;
            case 6:
                holder = new HSmallBookHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_hsmall, viewGroup, false));
                break;
            case 8:
                holder = new HTwoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_htwo_layout, viewGroup, false));
                break;
            case 7:
                holder = new VBookHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_v, viewGroup, false));
                break;
            case 9:
                holder = new HBigBookHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_hbig, viewGroup, false));
                break;
            case 11:
                holder = new HSquareBookHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_hsquare, viewGroup, false));
                break;
            case 12:
                holder = new VSquareBookHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_vsquare, viewGroup, false));
                break;
            case 13:
                holder = new TagFlowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_v_audio_small, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final BookStoreTypeIBean item = this.bookList.get(i);
        // Null beans were given view type -1, so the empty placeholder row needs no binding.
        if (item == null) return;
        int type = getItemViewType(i);
        switch (type) {
            case 1:
                final BookStoreTypeAdapter.BannerHolder mBannerHolder = (BookStoreTypeAdapter.BannerHolder) holder;
                LoopViewPager mBannerViewPager = (LoopViewPager) mBannerHolder.pagerContainer.getViewPager();
                // Clipping is switched off and two off-screen pages are kept so the neighbouring
                // pages stay drawn while ScaleYPageTransformer shrinks them.
                mBannerViewPager.setClipChildren(false);
                mBannerViewPager.setOffscreenPageLimit(2);
                mBannerViewPager.setPageTransformer(false, new ScaleYPageTransformer(0.15f, 0, 0, 0));
                // Auto-scroll is stopped before the new adapter goes in and restarted after, so a
                // recycled pager does not keep scrolling while its adapter is being replaced.
                mBannerViewPager.stopAutoScroll();
                mBannerViewPager.setAdapter(new BannerPagerAdapter(activity, item.getList(), channelName, 1));
                mBannerViewPager.startAutoScroll(3000);
                mBannerHolder.pageIndicator.setViewPager(mBannerViewPager);
                // Stored so startAutoScroll and stopAutoScroll on this adapter control this pager.
                bannerView = mBannerViewPager;
                break;
            case 2:
                BookStoreTypeAdapter.MarqueeHolder mMarqueeHolder = (BookStoreTypeAdapter.MarqueeHolder) holder;
                List<String> list = new ArrayList<>();
                BookStoreCellBean bean;
                if (item.getList() != null && !item.getList().isEmpty()) {
                    for (int j = 0; j < item.getList().size(); j++) {
                        bean = item.getList().get(j);
                        // A null cell still adds an empty string, so marquee positions stay
                        // aligned with indices in item.getList(), which the click handler uses to
                        // find the bean.
                        list.add(bean == null ? "" : bean.getTitle());
                    }
                }
                mMarqueeHolder.marqueeView.startWithTextList(list);
                mMarqueeHolder.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener(){

                    @Override
                    public void onItemClick(int position, TextView textView) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("IF_BOOK_STORE_HOME_MARQUEE_CLICK", "频道：" + channelName + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_MARQUEE_CLICK", map);

                        BookStoreCellBean bean = null;
                        // The size check guards against a position the list no longer has; in that
                        // case, or for a null cell, openH5 gets an empty scheme.
                        if (item.getList() != null && item.getList().size() > position) {
                            bean = item.getList().get(position);
                        }
                        BookstoreNavigator.openH5(activity, bean == null ? "" : bean.getScheme());
                    }
                });
                break;
            case 3:
                BookStoreTypeAdapter.CategoryHolder categoryHolder = (BookStoreTypeAdapter.CategoryHolder) holder;
                // A fresh horizontal layout manager and CategoryAdapter are created on every bind,
                // so a recycled holder shows only this item's categories.
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                categoryHolder.categoryList.setLayoutManager(manager);
                CategoryAdapter categoryAdapter = new CategoryAdapter(item.getList(), activity, channelName);
                categoryHolder.categoryList.setAdapter(categoryAdapter);
                break;
            case 5:
                TitleHolder mTitleHolder = (TitleHolder) holder;
                String ishasmore = item.getIsHasMore();
                // The more button shows only when isHasMore is exactly "1"; null, empty or any
                // other value hides it.
                if (TextUtils.isEmpty(ishasmore) || !ishasmore.equals("1")) {
                    mTitleHolder.moreLayout.setVisibility(View.GONE);
                } else {
                    try {
                        final String title = item.getTitle();
                        final String scheme = item.getScheme();
                        // moreId is everything after the last '='. For example, a scheme ending in
                        // "?id=42" gives "42", and a scheme with no '=' gives lastIndexOf -1 plus
                        // 1, so the whole scheme is used.
                        final String moreId = scheme.substring(scheme.lastIndexOf("=") + 1);
                        CheckUtils.checkAlt("scheme:" + scheme);
                        CheckUtils.checkAlt("moreId:" + moreId);
                        // If getScheme() returns null, substring throws before this line, and the
                        // catch below skips showing and wiring the button.
                        mTitleHolder.moreLayout.setVisibility(View.VISIBLE);
                        mTitleHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //umeng统计有声听书更多按钮的点击量
                                UmengAnalytics.trackEvent(activity, "IF_BOOK_STORE_AUDIO_MORE_CLICK");
                                HashMap<String, String> params = new HashMap<String, String>();
                                AnalyticsHelper.trackEventWithParams(this, "IF_BOOK_STORE_AUDIO_MORE_CLICK", params);
                                // An extra exposure event is sent only when the title equals one
                                // specific section title.
                                if (!TextUtils.isEmpty(title) && title.equals("主播推荐")) {
                                    AnalyticsHelper.trackEventWithParams(this, "IF_EDITOR_RECOMMEND_EXPOSE", params);
                                    UmengAnalytics.trackEvent(activity, "IF_EDITOR_RECOMMEND_EXPOSE");
                                }
                                BookstoreNavigator.openAudioBookList(activity, title, moreId);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                mTitleHolder.titleView.setText(item.getTitle());
                // The divider is hidden when the row above is a two-across tile (type 8) and shown
                // otherwise; the first row has no predecessor and always shows it.
                int prePosition = i - 1;
                if (prePosition >= 0 && getItemViewType(prePosition) == 8) {
                    mTitleHolder.dividerView.setVisibility(View.GONE);
                } else {
                    mTitleHolder.dividerView.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                BookStoreTypeAdapter.HSmallBookHolder mHSmallBookHolder = (BookStoreTypeAdapter.HSmallBookHolder) holder;
                // The adapter position is passed with the channel so the card's own analytics can
                // report where it sits.
                mHSmallBookHolder.bookView.setMobclickAgent(1, channelName, i);
                mHSmallBookHolder.bookView.setBean(activity, item.getLocalBookStoreCellBean());
                // The book type string is converted to an integer to pick the label; an empty
                // string is passed when the row has no cell bean.
                mHSmallBookHolder.bookView.setVipFreeLabel(NumberFormatUtils.toInteger(item.getLocalBookStoreCellBean() != null ? item.getLocalBookStoreCellBean().getBookType() : ""));
                break;
            case 7:
                BookStoreTypeAdapter.VBookHolder mVBookHolder = (BookStoreTypeAdapter.VBookHolder) holder;
                // localPosition modulo 3 picks one of three padding patterns (left/right in dp): 0
                // gives 15/5, 1 gives 6/5, 2 gives 5/15. For example, localPosition 4 gives 4 % 3
                // = 1, so the row gets 6 dp left and 5 dp right. Top and bottom stay 7 dp.
                if (item.getLocalPosition() % 3 == 0) {
                    mVBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f));
                } else if (item.getLocalPosition() % 3 == 1) {
                    mVBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(6f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f));
                } else {
                    mVBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(7f));
                }
                mVBookHolder.bookView.setMobclickAgent(1, channelName, i);
                mVBookHolder.bookView.setBookStoreCellBean(activity, item.getLocalBookStoreCellBean());
                mVBookHolder.bookView.setVipFreeLabel(NumberFormatUtils.toInteger(item.getLocalBookStoreCellBean() != null ? item.getLocalBookStoreCellBean().getBookType() : ""));
                break;
            case 8:
                BookStoreTypeAdapter.HTwoHolder mHTwoHolder = (BookStoreTypeAdapter.HTwoHolder) holder;
                // Like the other fields in this row, the scheme falls back to an empty string when
                // the local cell bean is null.
                String scheme = item.getLocalBookStoreCellBean() != null ? item.getLocalBookStoreCellBean().getScheme() : "";
                // Even localPosition gets 15 dp left and 5 dp right, odd gets 5 dp left and 15 dp
                // right, with 8 dp top and bottom. For example, localPosition 3 is odd, so the
                // wider 15 dp margin goes on the right.
                if (item.getLocalPosition() % 2 == 0) {
                    mHTwoHolder.rootLayout.setPadding(ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(8f), ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(8f));
                } else {
                    mHTwoHolder.rootLayout.setPadding(ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(8f), ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(8f));
                }
                mHTwoHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        // i is the adapter position from this bind, captured by the listener; it
                        // is not refreshed if rows later shift without being rebound.
                        map.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channelName + "，位置：" + i);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", map);

                        AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_HTWO_CLICK", scheme);
                        BookstoreNavigator.openH5(activity, item.getLocalBookStoreCellBean() == null ? "" : item.getLocalBookStoreCellBean().getScheme());
                    }
                });
                // Loads the cover with the default icon as placeholder and records an exposure
                // event tagged with the same scheme that the click handler reports.
                ImageLoadUtils.loadImageWithClickStat(mHTwoHolder.coverImage, item.getLocalBookStoreCellBean() != null ? item.getLocalBookStoreCellBean().getImageUrl() : "", 3, R.mipmap.fy_active_default_icon, "IF_BOOK_STORE_HTWO_EXPOSE", scheme);
                break;
            case 9:
                BookStoreTypeAdapter.HBigBookHolder mHBigBookHolder = (BookStoreTypeAdapter.HBigBookHolder) holder;
                mHBigBookHolder.bookView.setMobclickAgent(1, channelName, i);
                mHBigBookHolder.bookView.setBean(activity, item.getLocalBookStoreCellBean());
                mHBigBookHolder.bookView.setVipFreeLabel(NumberFormatUtils.toInteger(item.getLocalBookStoreCellBean() != null ? item.getLocalBookStoreCellBean().getBookType() : ""));
                break;
            case 11:
                BookStoreTypeAdapter.HSquareBookHolder mHSquareBookHolder = (BookStoreTypeAdapter.HSquareBookHolder) holder;
                // Unlike the other horizontal card types, no VIP/free label is set for square
                // cards.
                mHSquareBookHolder.bookView.setMobclickAgent(1, channelName, i);
                mHSquareBookHolder.bookView.setBean(activity, item.getLocalBookStoreCellBean());
                break;
            case 12:
                BookStoreTypeAdapter.VSquareBookHolder mVSquareBookHolder = (BookStoreTypeAdapter.VSquareBookHolder) holder;
                // Uses the same three-way padding pattern as type 7, driven by localPosition
                // modulo 3.
                if (item.getLocalPosition() % 3 == 0) {
                    mVSquareBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f));
                } else if (item.getLocalPosition() % 3 == 1) {
                    mVSquareBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(6f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f));
                } else {
                    mVSquareBookHolder.rootLayout.setPadding(ToastUtils2.dpToPx(5f), ToastUtils2.dpToPx(7f), ToastUtils2.dpToPx(15f), ToastUtils2.dpToPx(7f));
                }
                mVSquareBookHolder.bookView.setMobclickAgent(1, channelName, i);
                mVSquareBookHolder.bookView.setBookStoreCellBean(activity, item.getLocalBookStoreCellBean());
                break;
            case 13:
                TagFlowHolder mTagFlowHolder = (TagFlowHolder) holder;
                // Clearing first is needed because holders are recycled; without it, audio views
                // from an earlier bind would pile up in the flow layout.
                mTagFlowHolder.tagLayout.removeAllViews();
                if (item.getList() != null && !item.getList().isEmpty()) {
                    for (BookStoreCellBean bookBean : item.getList()) {
                        VAudioSmallView view = new VAudioSmallView(activity);
                        // Every audio view in the flow gets the same adapter position i, that of
                        // the whole row.
                        view.setMobclickAgent(1, channelName, i);
                        view.setBookStoreCellBean(activity, bookBean);
                        mTagFlowHolder.tagLayout.addView(view);
                    }
                }
                break;
        }
    }

    /**
     * Holds the pager container whose inner pager is configured on each bind, plus the dot
     * indicator linked to that pager.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        private PagerContainer pagerContainer;
        private LoopVPIndicator pageIndicator;

        public BannerHolder(View itemView) {
            super(itemView);
            pagerContainer = (PagerContainer) itemView.findViewById(R.id.pager_container);
            pageIndicator = (LoopVPIndicator) itemView.findViewById(R.id.scroll_recommand_point);
        }
    }

    private class MarqueeHolder extends RecyclerView.ViewHolder {
        private MarqueeView marqueeView;

        public MarqueeHolder(View itemView) {
            super(itemView);
            marqueeView = (MarqueeView) itemView.findViewById(R.id.marqueeView);
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        private RecyclerView categoryList;

        public CategoryHolder(View itemView) {
            super(itemView);
            categoryList = (RecyclerView) itemView.findViewById(R.id.category_recycler_view);
        }
    }

    /**
     * Placeholder for view type -1 (null beans and unknown model types); it inflates a layout and
     * binds nothing.
     */
    private class NoTypeHolder extends RecyclerView.ViewHolder {
        public NoTypeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * moreLayout is the "more" button that is shown or hidden per bean; dividerView depends on the
     * type of the row above.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        private BoldTextView titleView;
        private View dividerView;
        private RelativeLayout moreLayout;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (BoldTextView) itemView.findViewById(R.id.tv_type_title);
            dividerView = itemView.findViewById(R.id.view_divider);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_book_more);
        }
    }

    private class HSmallBookHolder extends RecyclerView.ViewHolder {
        private HBookItemSmallView bookView;

        public HSmallBookHolder(View itemView) {
            super(itemView);
            bookView = (HBookItemSmallView) itemView.findViewById(R.id.book_item_view);
        }
    }

    /**
     * rootLayout is the view whose padding is set from the item's local position; bookView
     * displays the book.
     */
    private class VBookHolder extends RecyclerView.ViewHolder {
        private VBookItemView bookView;
        private LinearLayout rootLayout;

        public VBookHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            bookView = (VBookItemView) itemView.findViewById(R.id.book_item_view);
        }
    }

    /**
     * Tile with a single cover image; the image carries the click listener and the exposure
     * tracking.
     */
    private class HTwoHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ImageView coverImage;

        public HTwoHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_book_image);
        }
    }

    private class HBigBookHolder extends RecyclerView.ViewHolder {
        private HBookItemBigView bookView;

        public HBigBookHolder(View itemView) {
            super(itemView);
            bookView = (HBookItemBigView) itemView.findViewById(R.id.book_item_view);
        }
    }

    private class HSquareBookHolder extends RecyclerView.ViewHolder {
        private HBookSquareView bookView;

        public HSquareBookHolder(View itemView) {
            super(itemView);
            bookView = (HBookSquareView) itemView.findViewById(R.id.book_item_view);
        }
    }

    private class VSquareBookHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private VBookItemSquareView bookView;

        public VSquareBookHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            bookView = (VBookItemSquareView) itemView.findViewById(R.id.book_item_view);
        }
    }

    /**
     * Holds the flow layout that receives one VAudioSmallView per cell bean on every bind.
     */
    private class TagFlowHolder extends RecyclerView.ViewHolder {
        private FlowLayout tagLayout;

        private TagFlowHolder(View itemView) {
            super(itemView);
            tagLayout = (FlowLayout) itemView.findViewById(R.id.float_layout);
        }
    }
}
