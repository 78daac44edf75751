/*
 * RecyclerView listing voucher tickets followed by one loading footer. The constructor sets a
 * vertical LinearLayoutManager and builds a LayoutTypeAdapter. The adapter's TickectInfo items are
 * type 1, plus one extra type-153 position at the end. Binding the footer records its two child
 * views and shows one of them according to the loading flag. loadMore updates that flag and
 * rebinds the last position so the footer matches it, and voucherType changes the left background
 * of item views created later.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.view.base.LayoutTypeAdapter;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.TickectInfo;

public class VoucherList extends RecyclerView {

    public VoucherList(Context context) {
        this(context, null);
    }

    /**
     * Starts true, so the footer first shows the loading view; it is only read when the footer is
     * bound.
     */
    private boolean loading = true;

    /**
     * Relies on the footer views captured in bindItem, so it may only run after the footer has
     * been bound, as it is from case 153.
     */
    private void updateLoadingState() {
        if (isLoading()) {
            loadingView.setVisibility(VISIBLE);
            loadOverView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            loadOverView.setVisibility(VISIBLE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Setting the flag alone does not redraw the footer, so this notifies the last position to
     * make the adapter rebind it and call updateLoadingState. With 5 tickets the count is 6, and
     * position 5 is notified.
     */
    public void loadMore(boolean loading) {
        setLoading(loading);
        getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
    }

    /**
     * Only stores the flag; the footer keeps its current look until it is bound again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Footer children, replaced on each footer bind, so they always point at the most recently
     * bound footer.
     */
    private View loadOverView;
    private View loadingView;
    private LayoutTypeAdapter adapter;
    private int voucherType;
    public int selectionMode = 0;

    /**
     * Read in onCreateViewHolder, so only item views created after this call use the new type; 1
     * selects the voucher_left_nouse_icon background.
     */
    public void setVoucherType(int ticketUseState) {
        this.voucherType = ticketUseState;
    }

    public void setupAdapter() {
        adapter = new LayoutTypeAdapter(getContext()) {
            @Override
            public int getItemCount() {
                // One more than the data size to make room for the footer, so an empty list still
                // has one position: the footer.
                return getDataList().size() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // the last position shows the loading footer
                if (position == getItemCount() - 1) {
                    // With 3 tickets the count is 4, so position 3 returns 153 and positions 0 to
                    // 2 are tickets.
                    return 153;
                }
                return 1;
            }

            @Override
            protected boolean isSpecialPosition(int position) {
                return getItemViewType(position) == 153;
            }

            @Override
            public void registerItemTypes() {
                // These type ids must match the values returned by getItemViewType.
                registerLayout(1, R.layout.voucher_item_layout);
                registerLayout(153, R.layout.fy_information_flow_loading_layout);
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, Object object, final int position, int viewType) {
                // The cast runs before the switch, so the object passed for the footer position
                // must be null or a TickectInfo.
                TickectInfo data = (TickectInfo) object;
                switch (viewType) {
                    case 1:
                        TextView voucherCountView = (TextView) (holder.itemView.findViewById(R.id.voucher_book_balance));
                        TextView validUseView = (TextView) (holder.itemView.findViewById(R.id.voucher_usability));
                        TextView periodOfValidityView = (TextView) (holder.itemView.findViewById(R.id.voucher_period_of_validity));
                        periodOfValidityView.getPaint().setFakeBoldText(true);
                        TextView voucherRangeView = (TextView) (holder.itemView.findViewById(R.id.voucher_range));
                        TextView voucherChannelView = (TextView) (holder.itemView.findViewById(R.id.voucher_channel));
                        TextView voucherTotalCountView = (TextView) (holder.itemView.findViewById(R.id.voucher_total_count));
                        TextView voucherIhaveCountView = (TextView) (holder.itemView.findViewById(R.id.voucher_used_count));
                        ImageView voucherStatusIcon = (ImageView) (holder.itemView.findViewById(R.id.voucher_used_status));
                        validUseView.setText(data.getTicketUseStateStr());
                        voucherRangeView.setText(data.getTicketUseWay());
                        voucherChannelView.setText(data.getTicketAttainReason());
                        // States 2 and 3 show the total count; every other state shows the
                        // remaining count.
                        if (data.getTicketUseState() == 2 || data.getTicketUseState() == 3) {
                            voucherCountView.setText("" + data.getTicketTotalCount());
                        } else {
                            voucherCountView.setText("" + data.getTicketCount());
                        }

                        // The valid-date field may already hold an expiring-soon or expiring-today
                        // phrase, in simplified or traditional Chinese. Those four phrases are
                        // shown alone in red; any other value follows the valid-date label in
                        // black.
                        if ("即将过期".equals(data.getTicketValidDate())
                                || "即將過期".equals(data.getTicketValidDate())
                                || "今日过期".equals(data.getTicketValidDate())
                                || "今日過期".equals(data.getTicketValidDate())) {
                            periodOfValidityView.setTextColor(getResources().getColor(R.color.color_F85E5E));
                            periodOfValidityView.setText(data.getTicketValidDate());
                        } else {
                            periodOfValidityView.setTextColor(getResources().getColor(R.color.black));
                            periodOfValidityView.setText(getResources().getString(R.string.fy_voucher_valid_date) + " " + data.getTicketValidDate());
                        }
                        // Label, full-width colon, total, then unit name: a total of 10 reads as
                        // label：10 followed by the unit string.
                        voucherTotalCountView.setText(getResources().getString(R.string.fy_voucher_total_count) + "：" + data.getTicketTotalCount() + getResources().getString(R.string.fy_voucher_name));

                        // Used is total minus remaining: 10 total with 4 left gives 6, shown in
                        // brackets after the used label.
                        int usedCount = (data.getTicketTotalCount() - data.getTicketCount());
                        String text = "(" + getResources().getString(R.string.fy_voucher_used) + usedCount + getResources().getString(R.string.fy_voucher_name) + ")";

                        // The used note appears only while some remain and some are used; with
                        // none left or none used it is blank.
                        voucherIhaveCountView.setText((data.getTicketCount() > 0 && usedCount > 0) ? text : "");
                        // State 2 gets the used-up stamp, states 3 and 4 the expired stamp, and
                        // any other state hides the stamp.
                        if (data.getTicketUseState() == 2) {
                            voucherStatusIcon.setVisibility(View.VISIBLE);
                            voucherStatusIcon.setImageResource(R.mipmap.fy_voucher_use_up_icon);

                        } else if (data.getTicketUseState() == 3 || data.getTicketUseState() == 4) {
                            voucherStatusIcon.setVisibility(View.VISIBLE);
                            voucherStatusIcon.setImageResource(R.mipmap.fy_voucher_expire_icon);
                        } else {
                            voucherStatusIcon.setVisibility(View.GONE);
                        }
                        break;
                    case 153:
                        // Capture the footer's children so that updateLoadingState, here and after
                        // later loadMore calls, can toggle them.
                        loadOverView = holder.itemView.findViewById(R.id.information_flow_loading_over);
                        loadingView = holder.itemView.findViewById(R.id.information_flow_loading_loading);
                        updateLoadingState();
                        break;
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
                // Checked only when a holder is created, so recycled holders keep the background
                // chosen when they were made.
                if (viewType == 1 && voucherType == 1) {
                    View left = viewHolder.itemView.findViewById(R.id.vouvher_item_left);
                    left.setBackgroundResource(R.drawable.voucher_left_nouse_icon);
                }
                return viewHolder;
            }
        };
        setAdapter(adapter);
    }


    public VoucherList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor also passes through here via this(context, null).
        setLayoutManager(new LinearLayoutManager(getContext()));
        setupAdapter();
    }

    /**
     * Narrows the return type to LayoutTypeAdapter by returning the field assigned in
     * setupAdapter.
     */
    @Override
    public LayoutTypeAdapter getAdapter() {
        return adapter;
    }

}
