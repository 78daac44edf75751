/*
 * Countdown callbacks carrying the seconds still remaining, plus one when the count ends.
 */
package com.melrevia.common.view.counter;

/**
 * 倒计时回调, 参数为剩余秒数
 */
public interface CounterTickListener {

    void onStart(int remaining);

    void onTick(int remaining);

    void onFinish();
}
