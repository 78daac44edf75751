/*
 * Callback handed the inflated custom picker header so the caller can bind its own buttons.
 */
package com.tortemex.fread.usercenter.view.widget.pickview.listener;

import android.view.View;

/**
 * 自定义选择器布局: 布局加载后回调, 由调用方给自己的按钮设置点击事件
 */
public interface CustomListener {
    void customLayout(View v);
}
