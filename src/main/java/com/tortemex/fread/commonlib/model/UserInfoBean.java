/*
 * Wraps one UserInfo, exposed through a getter only, with no setter here.
 */
package com.tortemex.fread.commonlib.model;

/**
 * /api/user/space 的 data：{userInfo}
 */
public class UserInfoBean {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
