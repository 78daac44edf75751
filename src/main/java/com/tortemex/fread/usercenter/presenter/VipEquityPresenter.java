/*
 * Drives the VIP equity screen: loadVipEquity fetches the equity data, and handleVipEquity shows
 * user info, price texts and the pay list, and on the first completed load also requests
 * recommendations, shows privileges and new books and reads a switch from preferences. The loaded
 * flag gates that one-time work and the splitting of the server pay list, while resetPayState can
 * set it either way and clears continuousPay. The renewing item with month number 30 is held apart
 * in continuousPay; toggleRenewal and switchPayOption swap its field values with the adapter item
 * at the style index, so one slot shows either the plain or the renewing variant. notMonthlyVip
 * and consecutiveMonthly, set in showUserInfo, steer the later renewal decisions.
 */
package com.tortemex.fread.usercenter.presenter;

import android.content.Context;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.SwitchItemBean;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.adapter.VipPayAdapter;
import com.tortemex.fread.usercenter.contract.VipEquityView;
import com.tortemex.fread.usercenter.model.RecommendBean;
import com.tortemex.fread.usercenter.model.VipEquityBean;
import com.tortemex.fread.usercenter.request.VipEquityRequest;
import com.tortemex.fread.usercenter.request.VipRecommendRequest;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VIP会员中心界面presenter
 */
public class VipEquityPresenter extends MvpBasePresenter<VipEquityView> {

    /**
     * Handed to every request's execute call.
     */
    private LifecycleProvider lifecycle;
    private VipEquityRequest equityModel;
    private VipRecommendRequest recommendModel;
    /**
     * False until the first equity response has been handled; while false, handlePayList rebuilds
     * its lists and handleVipEquity runs its one-time steps.
     */
    private boolean loaded = false;
    /**
     * allPayList is the server pay list as received; payOptions is what the adapter shows, every
     * non-null item except the renewing one with month number 30. Both are reset only while loaded
     * is false.
     */
    private List<VipEquityBean.PayListBean> payOptions, allPayList;
    //连续包月标识
    VipEquityBean.PayListBean continuousPay = null;
    //底部支付区域是否显示
    private boolean showPrompt;
    //是否非monthly用户
    private boolean notMonthlyVip;
    //是否连续包月用户
    private boolean consecutiveMonthly;

    /**
     * Set by showUserInfo; false before the first response and whenever user info is null.
     */
    public boolean isConsecutiveMonthly() {
        return consecutiveMonthly;
    }

    public VipEquityPresenter(LifecycleProvider lifecycle) {
        new ArrayList<>();
        this.lifecycle = lifecycle;
    }

    /**
     * 连续包月
     */
    public void toggleRenewal(boolean allowAutoRenewal) {
        // Nothing to swap when the response held no renewing item with month number 30, or
        // resetPayState has cleared it.
        if (continuousPay == null) {
            return;
        }

        if (isViewAttached() && getView().getAdapter() != null) {
            VipPayAdapter adapter = getView().getAdapter();
            // The item at the style index is the slot that swapPayItems rewrites; its
            // isContinuously value tells which variant is showing now.
            VipEquityBean.PayListBean currPayItem = adapter.getItem(getView().getAdapter().getStyle());
            // Asking for renewal while the renewing variant already shows, or declining it while
            // the plain one shows, is a no-op.
            if (allowAutoRenewal && currPayItem.getIsContinuously()) {
                return;
            }

            if (!allowAutoRenewal && !currPayItem.getIsContinuously()) {
                return;
            }

            // Swaps only when the month numbers match; after one swap both items carry the same
            // month number, so repeated toggles keep swapping the two variants back and forth.
            if (currPayItem != null && continuousPay != null && currPayItem.getMonthNumber() == continuousPay.getMonthNumber()) {
                HashMap<String, String> props = new HashMap<>();
                // The checkbox click is reported to the view with an empty property map before the
                // swap.
                getView().showPayResult("IF_CHEXCBOX_RENEWAL_CLICK", props);
                swapPayItems(currPayItem, continuousPay);
                // The adapter object in the slot stays the same, only its fields change, so the
                // selection is set back onto the style index.
                adapter.setSelectedPosition(adapter.getStyle());//重新选中当前条目
            }
        }
    }

    /**
     * 重置加载状态并清除连续包月选项
     */
    public void resetPayState(boolean pay) {
        // Passing true makes the next handleVipEquity skip the list rebuild and the one-time
        // steps; false makes it rebuild everything. Either way continuousPay is dropped, so swaps
        // stay off until a rebuild finds a renewing item again.
        loaded = pay;

        continuousPay = null;
    }

    /**
     * 点击连续包月切换支付选项
     */
    public void switchPayOption(boolean autoRenewal) {
        // Only users who are not monthly VIPs may switch; the flag comes from the latest
        // showUserInfo.
        if (!notMonthlyVip) {
            return;
        }

        if (!isViewAttached() || getView().getAdapter() == null || getView().getAdapter().getDataList() == null || getView().getAdapter().getDataList().size() <= 0) {
            return;
        }
        VipPayAdapter adapter = getView().getAdapter();
        VipEquityBean.PayListBean currPayOption = adapter.getItem(getView().getAdapter().getStyle());
        VipEquityBean.PayListBean choosePay = adapter.getItem(getView().getAdapter().getSelectedPosition());
        // Without a held renewing item the list is left as it is, but the checkbox and the hint
        // are still refreshed below.
        if (continuousPay != null) {
            // A swap happens only when the slot shows the opposite of the requested variant, so
            // calling twice with the same flag swaps once.
            if (autoRenewal) {
                if (!currPayOption.getIsContinuously()) {
                    swapPayItems(currPayOption, continuousPay);
                }
            } else {
                if (currPayOption.getIsContinuously()) {
                    swapPayItems(currPayOption, continuousPay);
                }
            }
            // Puts the selection back on the style slot, so the swapped item is the selected one
            // and updateRenewalState sees matching indices.
            adapter.setSelectedPosition(adapter.getStyle());
        }
        /**根据当前选项更新自动续费勾选框*/
        updateRenewalCheckbox();
        updateRenewalState(autoRenewal);
    }

    /**
     * 更新勾选按钮是否可用
     *
     */
    public void updateRenewalCheckbox() {
        VipPayAdapter adapter = getView().getAdapter();
        if (adapter == null || adapter.getDataList() == null || adapter.getDataList().size() <= 0) {
            return;
        }
        // Reads the style slot, not the selected item, so the checkbox follows the slot that
        // renewal swaps rewrite.
        VipEquityBean.PayListBean payListBean = adapter.getDataList().get(adapter.getStyle());
        if (payListBean == null) {
            return;
        }
        // Enabled exactly when that slot currently holds the renewing variant.
        getView().setRefreshEnabled(payListBean.getIsContinuously());
    }

    /**
     * 底部支付显示，是否可以支付
     */
    public void showPayPage() {
        // Needs an attached view whose adapter has a data list, which may be empty; then the pay
        // area is made visible regardless of its contents.
        if (!isViewAttached() || getView().getAdapter() == null || getView().getAdapter().getDataList() == null) {
            return;
        }
        getView().setVipButtonVisible(true);
    }

    public void loadSwitchConfig() {
        String subVipInfo = PreferenceUtils.getString("key_coinSubVipSwitchNameData");
        SwitchItemBean bean = JsonUtils.parseObject(subVipInfo, SwitchItemBean.class);
        // A null bean counts as switched off.
        boolean openStatus = bean != null && bean.getOpenStatus();
        getView().setRefreshing(openStatus);
    }

    public void loadVipEquity(Context context, String ids, boolean pay) {
        // pay is passed through to handleVipEquity, where it acts as the resume flag for the user
        // info and the pay list.
        equityModel = new VipEquityRequest();
        equityModel.execute(lifecycle, new HttpResultParser<VipEquityBean>() {

            @Override
            public void onSuccess(VipEquityBean json) {
                CheckUtils.defaultStatus();
                // Success skips the attachment check here because handleVipEquity performs it
                // first.
                handleVipEquity(context, json, ids, pay);
            }

            @Override
            public void onCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_VIP_EQUITY");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_VIP_EQUITY", code, desc);
                }
            }
        });
    }

    public void loadRecommend(Context context, String ids) {
        // Called only from handleVipEquity during the first load, with the ids given to
        // loadVipEquity.
        recommendModel = new VipRecommendRequest(ids);
        recommendModel.execute(lifecycle, new HttpResultParser<RecommendBean>() {

            @Override
            public void onSuccess(RecommendBean json) {
                CheckUtils.defaultStatus();
                handleRecommend(ids, json);
            }

            @Override
            public void onCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_VIP_RECOMMEND");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_VIP_RECOMMEND", code, desc);
                }
            }
        });
    }

    /**
     * Returns early, dismissing the dialog, when the body is null or holds none of user info, pay
     * list or privilege list. Otherwise order matters: showUserInfo sets notMonthlyVip before
     * handlePayList reads it through updateRenewalState, and on the first response handlePayList
     * must run while loaded is still false so it splits the pay list.
     */
    private void handleVipEquity(Context context, VipEquityBean json, String ids, boolean pay) {
        if (!isViewAttached()) {
            return;
        }

        //返回数据为空
        if (json == null) {
            getView().dismissDialog();
            return;
        }

        //没有任何有效数据
        if (json.getUserInfo() == null && json.getPayList() == null && json.getPrivilegeList() == null) {
            getView().dismissDialog();
            return;
        }

        getView().showData("ACTION_GET_VIP_EQUITY", json);
        showUserInfo(context, json.getUserInfo(), pay);
        // An empty upper price text falls back to the view's getSource value, written back into
        // the bean.
        if (SpanUtils.isEmptyContent(json.getUpperPriceDesc())) {
            json.setUpperPriceDesc(getView().getSource());
        }
        // The lower text falls back to a string resource when the server sends none.
        String lowPriceDescStr = SpanUtils.isEmptyContent(json.getConsecutiveMonthlyDes()) ? context.getString(R.string.fy_can_cancel_anytime) : json.getConsecutiveMonthlyDes();
        getView().showCouponResult(json.getUpperPriceDesc(), lowPriceDescStr);

        handlePayList(json, pay);
        // Later responses only refresh user info, price texts and the pay list; recommendations,
        // privileges, new books and the switch config run once.
        if (loaded) {
            return;
        }
        loadRecommend(context, ids);
        handlePrivileges(context, json);
        handleNewBooks(json);
        loadSwitchConfig();
        // Set last, after handlePayList has used the false value to build the lists.
        loaded = true;
    }

    private void handleRecommend(String ids, RecommendBean json) {
        if (!isViewAttached()) {
            return;
        }

        // showData is sent even for a null body; a missing or empty list then triggers
        // showNetworkError.
        getView().showData("ACTION_GET_VIP_RECOMMEND", json);
        if (json == null || json.getRecommendList() == null || json.getRecommendList().size() == 0) {
            getView().showNetworkError();
            return;
        }

        // The ids parameter is overwritten with the ids joined from this response, so the view
        // gets those rather than the ids the request used.
        ids = joinBookIds(json.getRecommendList());
        getView().showRecommendBooks(json.getRecommendList(), ids);
    }

    /**
     * Joins book ids with commas and skips null entries and empty ids; entries with ids a, b and c
     * give "a,b,c".
     */
    private String joinBookIds(List<RecommendBean.RecommendListBean> recommendList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recommendList.size(); i++) {
            if (recommendList.get(i) == null || SpanUtils.isEmptyContent(recommendList.get(i).getBookId())) {
                continue;
            }

            builder.append(recommendList.get(i).getBookId());
            if (i < recommendList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo(Context context, VipEquityBean.UserInfoBean data, boolean resume) {
        // Missing user info counts as not monthly; both flags persist and feed switchPayOption,
        // updateRenewalState and isConsecutiveMonthly.
        notMonthlyVip = data == null || !data.getIsMonthly();
        consecutiveMonthly = data != null && data.getIsConsecutiveMonthly();

        //登录状态
        boolean isLogin = AppGlobals.isLoggedIn() && data != null;

        // The default nickname is the login prompt; it is replaced only when logged in and user
        // info exists.
        String nickName = context.getString(R.string.fy_login_regist);
        if (isLogin) {
            nickName = data.getNickName() != null ? data.getNickName() : context.getString(R.string.string_no_data);
        }

        // An empty string stands for no avatar, which also picks accountStatus 3 below.
        String avatar = data == null || SpanUtils.isEmptyContent(data.getAvatarUrl()) ? "" : data.getAvatarUrl();
        String vipDesc = context.getString(R.string.fy_purchase_vip_after_login);
        // 0 means logged out or no user info, 1 logged in but not monthly, 2 monthly with an
        // avatar, 3 monthly without one; the value drives showPayInfo and showSelectedTab.
        int accountStatus = 0;
        if (isLogin) {
            if (data.getIsMonthly()) {
                String expiredTime = "";
                if (!SpanUtils.isEmptyContent(data.getExprirationTime())) {
                    //yyyy-MM-dd截取前10位
                    String date = data.getExprirationTime();
                    // Parsing reads only the leading yyyy-MM-dd part, so a value with a trailing
                    // time is reduced to its date; a parse failure leaves expiredTime empty and
                    // only the suffix string shows.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        expiredTime = format.format(format.parse(date).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                vipDesc = expiredTime + context.getString(R.string.fy_vip_dated);
                accountStatus = SpanUtils.isEmptyContent(avatar) ? 3 : 2;
            } else {
                vipDesc = context.getString(R.string.fy_open_up_vip);
                accountStatus = 1;
            }
        }

        if (isViewAttached()) {
            // Sex defaults to 0 when there is no user info.
            getView().showPayInfo(avatar, nickName, vipDesc, accountStatus, data != null ? data.getSex() : 0);
            getView().showSelectedTab(accountStatus);
            updateMonthlyState(resume, data);
        }
    }

    private void updateMonthlyState(boolean hasChosen, VipEquityBean.UserInfoBean data) {
        // The footer shows only on a fresh load for a monthly user who is not on renewal.
        boolean showFooterLayout = !hasChosen && data != null && !data.getIsConsecutiveMonthly() && data.getIsMonthly();
        getView().setLoadMoreEnabled(showFooterLayout);
    }

    /**
     * 处理支付信息
     */
    private void handlePayList(VipEquityBean json, boolean resume) {
        // The server list and a new empty payOptions are taken only before the first completed
        // load; later calls reuse the earlier split and ignore the new pay list.
        if (!loaded) {
            allPayList = json.getPayList();
            payOptions = new ArrayList<>();
        }

        // Leaves before any split when the view, the adapter or the server list is missing.
        if (!isViewAttached() || allPayList == null || getView().getAdapter() == null) {
            return;
        }

        VipPayAdapter adapter = getView().getAdapter();
        if (!loaded) {
            for (int i = 0; i < allPayList.size(); i++) {
                if (allPayList.get(i) != null) {
                    // Among items with month number 30, the renewing one is copied into
                    // continuousPay, a later one replacing an earlier one, and the plain one joins
                    // payOptions; all other non-null items join payOptions and null entries are
                    // dropped.
                    if (allPayList.get(i).getMonthNumber() == 30) {
                        //分开普通购买和连续购买
                        if (allPayList.get(i).getIsContinuously()) {
                            continuousPay = copyPayItem(allPayList.get(i));
                        } else {
                            payOptions.add(allPayList.get(i));
                        }
                    } else {
                        payOptions.add(allPayList.get(i));
                    }
                }
            }

            //默认选中月数为30的选项
            for (int i = 0; i < payOptions.size(); i++) {
                // The first plain item with month number 30 becomes both style and selection;
                // options of 1, 3 and 30 months put both at index 2. Without such an item the
                // adapter indices are left as they were.
                if (payOptions.get(i) != null && payOptions.get(i).getMonthNumber() == 30) {
                    adapter.setStyle(i);
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
        }
        //仅包含非连续包月选项
        if (payOptions == null || payOptions.size() <= 0) {
            // Reached when no plain option remains, for example when the only item is the renewing
            // one; the view is told the load failed.
            getView().onLoadFailed();
            return;
        }

        getView().showPayList(payOptions);
        updateRenewalCheckbox();
        // The pay area shows for guests and non-monthly users, and for monthly users not on
        // renewal only when resume is true; users on renewal never see it.
        showPrompt = json.getUserInfo() == null || !json.getUserInfo().getIsMonthly()
                || (json.getUserInfo().getIsMonthly() && !json.getUserInfo().getIsConsecutiveMonthly() && resume);

        /**控制底部支付区域的显示或隐藏*/
        getView().setVipButtonVisible(showPrompt);
        // The adapter's isAliPayMode result serves as the renewal flag for the hint.
        updateRenewalState(getView().getAdapter().isAliPayMode());
    }

    /**
     * Builds a new object so later swaps change continuousPay rather than the element of
     * allPayList. Empty title and subtitle become empty strings, and boolean flags go back through
     * the int setters as 1 or 0.
     */
    private VipEquityBean.PayListBean copyPayItem(VipEquityBean.PayListBean src) {
        if (src == null) {
            return null;
        }
        VipEquityBean.PayListBean result = new VipEquityBean.PayListBean();
        result.setTitle(SpanUtils.isEmptyContent(src.getTitle()) ? "" : src.getTitle());
        result.setSubTitle(SpanUtils.isEmptyContent(src.getSubTitle()) ? "" : src.getSubTitle());
        result.setPrice(src.getPrice());
        result.setPriceOrigin(src.getPriceOrigin());
        result.setMonthNumber(src.getMonthNumber());
        result.setWechatPay(src.getWechatPay() ? 1 : 0);
        result.setAliPay(src.getAliPay() ? 1 : 0);
        result.setPayId(src.getPayId());
        result.setIsContinuously(src.getIsContinuously() ? 1 : 0);
        return result;
    }

    /**
     * 根据当前选项与自动续费状态更新提示显示
     */
    public void updateRenewalState(boolean autoRenewal) {
        // The hint needs a non-monthly user, a held renewing item and the selection on the style
        // slot; with style 2 and selection 0 it stays hidden whatever autoRenewal is.
        boolean isContinuousPay = notMonthlyVip && continuousPay != null && getView().getAdapter().getStyle() == getView().getAdapter().getSelectedPosition();
        getView().showEmptyView(isContinuousPay && autoRenewal);
    }

    /**
     * 展示特权信息
     */
    private void handlePrivileges(Context context, VipEquityBean json) {
        // With privileges, showLoading gets false for monthly users and true for everyone else;
        // with none, refreshData is called instead.
        List<VipEquityBean.PrivilegeListBean> privileges = json.getPrivilegeList();
        if (privileges != null && privileges.size() > 0) {
            getView().showPrivileges(privileges);
            if (json.getUserInfo() != null && json.getUserInfo().getIsMonthly()) {
                getView().showLoading(false);
            } else {
                getView().showLoading(true);
            }
        } else {
            getView().refreshData();
        }
    }

    /**
     * 处理热门新书
     */
    private void handleNewBooks(VipEquityBean json) {
        // Missing or empty new books call onPaySuccess instead of showNewBooks.
        if (json != null && json.getNewBooks() != null && json.getNewBooks().size() > 0) {
            getView().showNewBooks(json.getNewBooks());
        } else {
            getView().onPaySuccess();
        }
    }

    /**
     * Exchanges the pay fields of the two items in place through a copy of the first. Both objects
     * keep their identity, so the adapter still holds the same item and only its contents change;
     * booleans are re-encoded as 1 or 0 for the int setters.
     */
    private void swapPayItems(VipEquityBean.PayListBean currPayOption, VipEquityBean.PayListBean continuousPay) {
        VipEquityBean.PayListBean cachePay = copyPayItem(currPayOption);
        currPayOption.setAliPay(continuousPay.getAliPay() ? 1 : 0);
        currPayOption.setWechatPay(continuousPay.getWechatPay() ? 1 : 0);
        currPayOption.setIsContinuously(continuousPay.getIsContinuously() ? 1 : 0);
        currPayOption.setMonthNumber(continuousPay.getMonthNumber());
        currPayOption.setPayId(continuousPay.getPayId());
        currPayOption.setPrice(continuousPay.getPrice());
        currPayOption.setPriceOrigin(continuousPay.getPriceOrigin());
        currPayOption.setTitle(continuousPay.getTitle());
        currPayOption.setSubTitle(continuousPay.getSubTitle());


        continuousPay.setAliPay(cachePay.getAliPay() ? 1 : 0);
        continuousPay.setWechatPay(cachePay.getWechatPay() ? 1 : 0);
        continuousPay.setIsContinuously(cachePay.getIsContinuously() ? 1 : 0);
        continuousPay.setMonthNumber(cachePay.getMonthNumber());
        continuousPay.setPayId(cachePay.getPayId());
        continuousPay.setPrice(cachePay.getPrice());
        continuousPay.setPriceOrigin(cachePay.getPriceOrigin());
        continuousPay.setTitle(cachePay.getTitle());
        continuousPay.setSubTitle(cachePay.getSubTitle());
    }

}
