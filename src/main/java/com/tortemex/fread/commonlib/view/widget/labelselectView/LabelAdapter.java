package com.tortemex.fread.commonlib.view.widget.labelselectView;

/**
 * 标签适配器
 */
public interface LabelAdapter {

    /**
     * 获取标签数量
     */
    int getCount();

    /**
     * 获取是否被选中
     */
    boolean isSelected(int position);

    /**
     * 获取标题名称
     */
    String getTitle(int position);
}
