/*
 * Carries one show-or-hide flag that is set in the constructor and can't change afterwards, since
 * there is no setter.
 */
package com.tortemex.fread.commonlib.model;

/**
 * @description: 控制悬浮窗实体
 */
public class ChangeFloatEvent {
    /**
     * true:显示 false:隐藏
     */
    private boolean mIsShow;

    public ChangeFloatEvent(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean ismIsShow() {
        return mIsShow;
    }
}
