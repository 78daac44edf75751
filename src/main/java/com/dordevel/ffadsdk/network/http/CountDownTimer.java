package com.dordevel.ffadsdk.network.http;

/**
 * The SDK's countdown: the platform timer (onTick every interval, onFinish at the end; start, cancel).
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
