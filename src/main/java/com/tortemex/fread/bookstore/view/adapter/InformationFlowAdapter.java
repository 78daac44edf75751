/*
 * Drives an information-flow feed of HotSpotInfo cards with a loading footer after the data. Every
 * position but the last takes the layout type stored on its HotSpotInfo, and the last takes
 * NO_MORE_STATE; registerItemTypes ties each of these codes to a layout. bindItem fills the card
 * that matches the view type. When the footer is bound, bindItem keeps the footer's two views and
 * shows one of them according to hasMore. updateHasMore changes the flag and rebinds only the
 * footer, while addItems puts new cards at the front.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.view.base.LayoutTypeAdapter;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.HotSpotInfo;
import com.tortemex.fread.bookstore.view.informationflow.DividerItemDecoration;
import com.tortemex.fread.bookstore.view.informationflow.FYInformationflowBigView;
import com.tortemex.fread.bookstore.view.informationflow.FYInformationflowItemView;
import com.tortemex.fread.bookstore.view.informationflow.FYInformationflowSmallView;

import java.util.Collection;

public class InformationFlowAdapter extends LayoutTypeAdapter {



    //加载更多
    static final int NO_MORE_STATE = 153;
    //是否有更多数据
    private boolean hasMore = true;
    /**
     * Both are looked up from the footer in bindItem and stay null until the footer has been
     * bound; updateLoadingState reads them.
     */
    private View overView;
    private View loadingView;

    public InformationFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int type) {
        // The argument is a position. With 5 data items getItemCount is 6, so position 5 is the
        // footer and positions 0 to 4 read their HotSpotInfo's layout type.
        if (type == this.getItemCount() - 1) {
            return NO_MORE_STATE;
        } else {
            HotSpotInfo hotSpotInfo = (HotSpotInfo) getDataList().get(type);
            return hotSpotInfo.getLayoutType();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected boolean isSpecialPosition(int position) {
        // True for the footer position, and also for any card whose layout type equals
        // NO_MORE_STATE.
        return getItemViewType(position) == NO_MORE_STATE;
    }

    @Override
    public void registerItemTypes() {
        // Codes 1, 3 and 2 match the card cases in bindItem; no other card layout type is
        // registered here.
        registerLayout(1, R.layout.fy_information_flow_big_img_layout);
        registerLayout(3, R.layout.fy_information_flow_item_layout);
        registerLayout(2, R.layout.fy_information_flow_small_img_layout);
        registerLayout(NO_MORE_STATE, R.layout.fy_information_flow_loading_layout);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(
                context, 0, R.drawable.information_flow_line_drawable);
    }

    @Override
    public int getItemCount() {
        // One more than the data size, so even an empty feed shows the footer.
        return getDataList().size() + 1;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    private void updateLoadingState() {
        // Only called from the footer bind, after both views have been looked up.
        if (isHasMore()) {
            loadingView.setVisibility(View.VISIBLE);
            overView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            overView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object data, int dataPosition, int viewType) {
        HotSpotInfo hotSpotInfo;
        // Data that is not a HotSpotInfo becomes null, and the card cases then skip filling their
        // views.
        if (data instanceof HotSpotInfo) {
            hotSpotInfo = (HotSpotInfo) data;
        } else {
            hotSpotInfo = null;
        }
        switch (viewType) {
            case 1:
                if (hotSpotInfo != null) {
                    FYInformationflowBigView informationFlowItemBigSmallView = viewHolder.itemView.findViewById(R.id.information_flow_item);
                    informationFlowItemBigSmallView.setActor(hotSpotInfo.getAuthor());
                    // Cases 1 and 2 show the first image, so they need at least one entry in
                    // getImgs; case 3 passes the whole list. The comment count gets 评 appended, so
                    // 12 becomes 12评.
                    informationFlowItemBigSmallView.setCover(hotSpotInfo.getImgs().get(0));
                    informationFlowItemBigSmallView.setCommentNum(hotSpotInfo.getCommentNum() + "评");
                    informationFlowItemBigSmallView.setTitle(hotSpotInfo.getContent());
                }
                break;
            case 3:
                if (hotSpotInfo != null) {
                    FYInformationflowItemView informationFlowItemView = viewHolder.itemView.findViewById(R.id.information_flow_item);
                    informationFlowItemView.setActor(hotSpotInfo.getAuthor());
                    informationFlowItemView.setImageList(hotSpotInfo.getImgs());
                    informationFlowItemView.setCommentNum(hotSpotInfo.getCommentNum() + "评");
                    informationFlowItemView.setTitle(hotSpotInfo.getContent());
                }
                break;
            case 2:
                if (hotSpotInfo != null) {
                    FYInformationflowSmallView informationflowSmallView = viewHolder.itemView.findViewById(R.id.information_flow_item);
                    informationflowSmallView.setActor(hotSpotInfo.getAuthor());
                    informationflowSmallView.setCover(hotSpotInfo.getImgs().get(0));
                    informationflowSmallView.setCommentNum(hotSpotInfo.getCommentNum() + "评");
                    informationflowSmallView.setTitle(hotSpotInfo.getContent());
                }
                break;
            case NO_MORE_STATE:
                // Rebinding the footer refreshes these references, so updateLoadingState works on
                // the views bound most recently.
                overView = viewHolder.itemView.findViewById(R.id.information_flow_loading_over);
                loadingView = viewHolder.itemView.findViewById(R.id.information_flow_loading_loading);
                updateLoadingState();
                break;
        }
    }
    public void addItems(Collection items) {
        // New items go in at index 0, ahead of the existing cards.
        this.insertItemsAt(0, items);
    }

    public void updateHasMore(boolean hasMore) {
        setHasMore(hasMore);
        // getItemCount() - 1 is the footer position, so only the footer rebinds and bindItem
        // reapplies the new flag.
        this.notifyItemChanged(this.getItemCount() - 1);
    }
}
