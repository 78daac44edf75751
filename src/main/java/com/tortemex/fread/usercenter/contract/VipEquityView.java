package com.tortemex.fread.usercenter.contract;

import com.tortemex.fread.usercenter.adapter.VipPayAdapter;
import com.tortemex.fread.usercenter.model.RecommendBean;
import com.tortemex.fread.usercenter.model.VipEquityBean;
import com.tortemex.mvp.MessageView;

import java.util.List;
import java.util.Map;

/**
 * Vip权益契约
 */
public interface VipEquityView extends MessageView {

    // 获取数据来源
    String getSource();

    // 获取适配器
    VipPayAdapter getAdapter();

    // 设置vip按钮是否开启
    void setVipButtonVisible(boolean visible);

    // 设置能否加载更多
    void setLoadMoreEnabled(boolean enabled);

    // 设置能否刷新
    void setRefreshEnabled(boolean enabled);

    // 设置权益列表
    void showPrivileges(List<VipEquityBean.PrivilegeListBean> data);

    // 设置刷新动画
    void setRefreshing(boolean refreshing);

    // 展示网络异常界面
    void showNetworkError();

    // 展示新书列表
    void showNewBooks(List<VipEquityBean.NewBooksBean> data);

    // 展示推荐列表
    void showRecommendBooks(List<RecommendBean.RecommendListBean> data, String nextBookIds);

    // 展示空界面
    void showEmptyView(boolean show);

    // 刷新数据
    void refreshData();

    // 展示支付列表
    void showPayList(List<VipEquityBean.PayListBean> data);

    // 优惠券支付成功
    void onPaySuccess();

    // 加载失败
    void onLoadFailed();

    // 展示优惠券兑换结果
    void showCouponResult(String msg, String code);

    // 展示支付结果
    void showPayResult(String code, Map<String, String> params);

    // 显示支付信息
    void showPayInfo(String ratio, String sellingPrice, String productId, int payMode, int payType);

    // 显示进度
    void showLoading(boolean show);

    // 解除loading框
    void dismissDialog();

    // 展示选择的项目
    void showSelectedTab(int position);

}
