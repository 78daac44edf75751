// Stand-in for the Alibaba feedback SDK (not served by the registry): keeps the calls the app makes; opens nothing, sends nothing.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {

    /**
     * The nick is dropped here; the SDK keeps it for the feedback it sends.
     */
    public static void setUserNick(String nick) {
    }

    public static void openFeedbackActivity() {
    }
}
