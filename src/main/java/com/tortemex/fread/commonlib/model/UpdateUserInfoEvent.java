package com.tortemex.fread.commonlib.model;

/**
 * 用户信息需要刷新的事件
 */
public class UpdateUserInfoEvent {
}
