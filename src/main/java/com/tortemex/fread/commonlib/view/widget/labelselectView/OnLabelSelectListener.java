package com.tortemex.fread.commonlib.view.widget.labelselectView;

/**
 * 标签选中监听
 */
public interface OnLabelSelectListener {

    /**
     * 当前标签被选中
     */
    void onLabelSelected(int position);
}
