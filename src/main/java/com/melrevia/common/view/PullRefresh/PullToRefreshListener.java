/*
 * Callbacks a pull-to-refresh view makes when a pull begins and when a refresh triggers.
 */
package com.melrevia.common.view.PullRefresh;

/**
 * 下拉刷新的回调: 开始下拉与触发刷新
 */
public interface PullToRefreshListener {

    void onPullStart();

    void onRefresh();
}
