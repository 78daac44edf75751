/*
 * Shows the user's vouchers in two swipeable pages with matching radio tabs: page 0 for type 1,
 * which also carries exchange and usage tips, and page 1 for type 2. Each page is a refreshable
 * scroll view wrapping a VoucherList. Pull-to-refresh and load-more both go through loadVouchers,
 * which sends the type and the list's selectionMode to TicketListTask as a page counter. The
 * counter is reset to 0 on refresh and raised by one after each shown result; results either
 * replace the list or are inserted before its last adapter item. One shared error layout replaces
 * the content when the network is down or either request fails, and an event named
 * BACKTOUSERMANGER closes the activity.
 */
package com.tortemex.fread.usercenter.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.TicketListTask;
import com.tortemex.fread.usercenter.model.TickectIBean;
import com.tortemex.fread.usercenter.view.widget.SmartNestedScrollView;
import com.tortemex.fread.usercenter.view.widget.TabViewpager;
import com.tortemex.fread.usercenter.view.widget.VoucherList;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：用户中心 券页
 */
public class UserVoucherActivity extends FYBaseFragmentActivity implements EventTracker.OnEventListener {

    private RadioButton tab0Button;
    private RadioButton tab1Button;
    private TabViewpager voucherPager;

    private VoucherList canUseList;
    private VoucherList voucherList;

    private SmartNestedScrollView canUseScroll;
    private SmartNestedScrollView voucherScroll;

    private TextView exchangeTipsView;
    private TextView ticketUseTipsView;
    private View ticketUseTipsParent;
    private View ruleButton;

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_voucher;
    }

    /**
     * Each tab unchecks the other and switches page; the page-change listener in bindPageChange
     * then checks the matching tab, so swipes and taps stay in sync.
     */
    private void bindTabClicks() {
        tab0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab1Button.setChecked(false);
                voucherPager.setCurrentItem(0);
            }
        });
        tab1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab0Button.setChecked(false);
                voucherPager.setCurrentItem(1);
            }
        });
    }

    private void bindPageChange() {
        // Registered here and removed in onDestroy; any matching event finishes the activity
        // through onEvent.
        EventTracker.getInstance().register("BACKTOUSERMANGER", this);

        voucherPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tab0Button.setChecked(true);
                    tab1Button.setChecked(false);
                } else {
                    tab1Button.setChecked(true);
                    tab0Button.setChecked(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds both pages outside the pager; the type 1 page also holds the tips and the rule
     * button. Both lists start invisible until a load succeeds. The order of pageViews fixes pager
     * positions 0 and 1, which the tabs rely on.
     */
    private void initPages() {
        View canUseView = LayoutInflater.from(this).inflate(R.layout.voucher_item_can_use_layout, null);
        exchangeTipsView = canUseView.findViewById(R.id.voucher_exchangetips);
        ticketUseTipsView = canUseView.findViewById(R.id.voucher_ticketUsetips);
        ticketUseTipsParent = canUseView.findViewById(R.id.voucher_ticketUsetips_parent);
        ruleButton = canUseView.findViewById(R.id.rule_description_btn);
        canUseScroll = new SmartNestedScrollView(UserVoucherActivity.this);
        canUseScroll.getRefreshableView().addView(canUseView);
        canUseScroll.getRefreshableView().setFillViewport(true);
        canUseList = canUseView.findViewById(R.id.voucher_list);
        canUseList.setNestedScrollingEnabled(false);

        View noUseView = LayoutInflater.from(this).inflate(R.layout.voucher_list_layout, null);
        voucherScroll = new SmartNestedScrollView(this, true);
        voucherScroll.getRefreshableView().addView(noUseView);
        voucherScroll.getRefreshableView().setFillViewport(true);
        voucherList = noUseView.findViewById(R.id.voucher_list);
        voucherList.setNestedScrollingEnabled(false);
        // Only the second page's list gets setVoucherType(1).
        voucherList.setVoucherType(1);

        canUseList.setVisibility(View.INVISIBLE);
        voucherList.setVisibility(View.INVISIBLE);

        List<View> pageViews = new ArrayList<View>();
        pageViews.add(canUseScroll);
        pageViews.add(voucherScroll);
        voucherPager.setPageViews(pageViews);
    }

    @Override
    protected void initViews() {
        // Static flag on TicketListTask, raised before the first loads and again before each
        // retry.
        TicketListTask.FIRST_LOAD = true;
        findViewById(R.id.errer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketListTask.FIRST_LOAD = true;
                // Retry reloads both types from their current selectionMode, not from zero.
                loadVouchers(1, false);
                loadVouchers(2, false);
            }
        });
        voucherPager = (TabViewpager) findViewById(R.id.tab_vp);
        TextView titleView = (TextView) findViewById(R.id.nva_title);
        titleView.setText(R.string.usercenter_voucher_text);
        errorLayout = findViewById(R.id.errer_layout);
        contentLayout = findViewById(R.id.content_layout);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab0Button = (RadioButton) findViewById(R.id.vouter_tab_0);
        tab1Button = (RadioButton) findViewById(R.id.vouter_tab_1);
        // Order matters: the pager and tabs are found before bindTabClicks, initPages creates the
        // scroll views and lists that bindRefresh and loadVouchers use, and both layouts are found
        // before the first load.
        bindTabClicks();
        initPages();
        bindPageChange();
        bindRefresh(canUseScroll, canUseList, 1);
        bindRefresh(voucherScroll, voucherList, 2);
        // Initial loads pass isTop false, so the first results are inserted rather than replacing
        // the list.
        loadVouchers(1, false);
        loadVouchers(2, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().unregister("BACKTOUSERMANGER", this);
    }

    /**
     * Swaps the page's no-data view for its list; type 1 also shows the tips block, and any other
     * type is treated as the second page.
     */
    private void showList(int type) {
        if (type == 1) {
            ticketUseTipsParent.setVisibility(View.VISIBLE);
            canUseScroll.findViewById(R.id.voucher_nodata).setVisibility(View.GONE);
            canUseList.setVisibility(View.VISIBLE);
        } else {
            voucherScroll.findViewById(R.id.voucher_nodata).setVisibility(View.GONE);
            voucherList.setVisibility(View.VISIBLE);
        }
    }

    private void hideList(int type) {
        if (type == 1) {
            ticketUseTipsParent.setVisibility(View.GONE);
            canUseScroll.findViewById(R.id.voucher_nodata).setVisibility(View.VISIBLE);
            canUseList.setVisibility(View.GONE);
        } else {
            voucherScroll.findViewById(R.id.voucher_nodata).setVisibility(View.VISIBLE);
            voucherList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Object o) {
        finish();
    }

    /**
     * Shared by both pages; assigned in initViews and toggled by loadVouchers on network state and
     * on failures.
     */
    private View errorLayout, contentLayout;

    /**
     * Pull-to-refresh marks the list as loading and resets its page counter to 0, then loads with
     * isTop true so the result replaces the list. Load-more keeps the counter and inserts.
     */
    private void bindRefresh(SmartNestedScrollView refreshableUserViewById, final VoucherList userViewById, final int type) {
        refreshableUserViewById.setPullToRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                userViewById.setLoading(true);
                if (type == 1) {
                    canUseList.selectionMode = 0;
                } else {
                    voucherList.selectionMode = 0;
                }
                loadVouchers(type, true);
            }
        });
        refreshableUserViewById.setLoader(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadVouchers(type, false);
            }
        });
    }

    /**
     * The network check only switches between the error and content views; the request is sent
     * either way. selectionMode is copied into a final local when the method is called, so the
     * request carries the counter as it was then, for example type "1" with "2" after two shown
     * results.
     */
    private void loadVouchers(final int type, final boolean isTop) {
        if (!ToastUtils2.getInstance().isNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            errorLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        int mSelectionMode = 0;
        if (type == 1) {
            mSelectionMode = canUseList.selectionMode;
        } else {
            mSelectionMode = voucherList.selectionMode;
        }
        final int selectionMode = mSelectionMode;
        new TicketListTask(this, new ResultCallback() {

            @Override
            public void fail(String failMsg) {
                // On failure the page's loading indicator stops and loadMore(false) is called. The
                // whole content is then replaced by the error layout, even if the other page
                // loaded.
                ToastUtils2.showToast(failMsg, false);
                if (type == 1) {
                    canUseScroll.finishLoading();
                } else {
                    voucherScroll.finishLoading();
                }
                if (type == 1) {
                    canUseList.loadMore(false);
                } else {
                    voucherList.loadMore(false);
                }
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void success(Object o) {
                final TickectIBean tickectIBean = (TickectIBean) o;
                if (type == 1) {
                    canUseScroll.finishLoading();
                } else {
                    voucherScroll.finishLoading();
                }
                // Only the type 1 page has tips; the rule button listener is set again on every
                // success of either type.
                if(type == 1){
                    exchangeTipsView.setText(tickectIBean.getExchangeTips());
                    ticketUseTipsView.setText(tickectIBean.getTicketUseTips());
                }
                ruleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserVoucherActivity.this, RuleDescriptionActivity.class);
                        startActivity(intent);
                    }
                });
                // Counts as empty only when no tickets came back and the page's adapter has fewer
                // than two items. In that case the no-data view is shown and the counter is not
                // advanced; a later empty page leaves an existing list in place.
                if (isEmptyResult(tickectIBean, type)) {
                    hideList(type);
                    return;
                }
                // Fewer than 10 tickets is treated as the last page and load-more is turned off. A
                // null list stops here, while a short or empty list is still shown and counted.
                // Example: 7 tickets calls loadMore(false), then inserts them and adds 1 to the
                // counter.
                if (tickectIBean.getTicketsList() == null || tickectIBean.getTicketsList().size()  < 10) {
                    if (type == 1) {
                        canUseList.loadMore(false);
                    } else {
                        voucherList.loadMore(false);
                    }
                    if (tickectIBean.getTicketsList() == null) {
                        return;
                    }
                }
                if (type == 1) {
                    showList(type);
                    // The counter advances after each shown result, so the next load-more asks for
                    // the following page.
                    canUseList.selectionMode = canUseList.selectionMode + 1;
                    if (isTop) {
                        if (canUseList.getVisibility() == View.INVISIBLE)
                            canUseList.setVisibility(View.VISIBLE);
                        canUseList.getAdapter().replaceItems(tickectIBean.getTicketsList());
                    } else {
                        // Inserting at count minus one puts new tickets before the adapter's last
                        // item; with 11 items they go in at position 10.
                        int index = canUseList.getAdapter().getItemCount();
                        canUseList.getAdapter().insertItems(index - 1, tickectIBean.getTicketsList());
                    }
                } else {
                    showList(type);
                    voucherList.selectionMode = voucherList.selectionMode + 1;
                    if (isTop) {
                        if (voucherList.getVisibility() == View.INVISIBLE)
                            voucherList.setVisibility(View.VISIBLE);
                        voucherList.getAdapter().replaceItems(tickectIBean.getTicketsList());
                    } else {
                        int index = voucherList.getAdapter().getItemCount();
                        voucherList.getAdapter().insertItems(index - 1, tickectIBean.getTicketsList());
                    }
                }
            }
        }, type + "", selectionMode + "");
    }

    /**
     * Checks the adapter of whichever page matches type, so the same reply can count as empty on
     * one page and not the other.
     */
    public boolean isEmptyResult(TickectIBean result, int type) {
        return (result.getTicketsList() == null || result.getTicketsList().isEmpty()) &&
                (type == 1 ? canUseList.getAdapter().getItemCount() < 2 : voucherList.getAdapter().getItemCount() < 2);
    }

}
