/*
 * Called with the clicked view, its item as an untyped Object, and its position.
 */
package com.tortemex.fread.commonlib.baseview;

import android.view.View;

/**
 * 列表条目点击：被点的视图、条目数据与位置
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
