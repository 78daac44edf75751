// Stand-in for the Umeng share/login SDK (not served by the registry): keeps the calls the app makes; shares nothing, sign-in answers cancelled.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
