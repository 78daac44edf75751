/*
 * Generic callback carrying an object, an int code and a callback type.
 */
package com.tortemex.fread.commonlib.external;

/**
 * 通用回调：对象、位置/结果码、回调类型
 */
public interface FYBookCallBack {

    enum FYCallbackType {
    }

    void onCallback(Object object, int code, FYCallbackType type);
}
