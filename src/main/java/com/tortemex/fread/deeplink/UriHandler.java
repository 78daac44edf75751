package com.tortemex.fread.deeplink;

import android.app.Activity;
import android.net.Uri;

/**
 * Uri处理接口
 */
public interface UriHandler {

    /**
     * 处理uri
     * @return
     * 1.如果返回true，则该Uri被处理，不再继续交给其他处理器
     * 2.如果返回false，则该Uri不处理，继续交给其他处理器
     */
    boolean handleUri(Activity context, Uri dataUri);
}
