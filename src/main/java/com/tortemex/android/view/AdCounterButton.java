/*
 * Button for an ad countdown, holding a Timer, TimerTask and Handler, a tick listener and a total
 * time that defaults to 4. finishCountdown re-enables the button, notifies the listener and tears
 * the timers down. Detaching from the window calls it.
 */
package com.tortemex.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.melrevia.common.view.counter.CounterTickListener;

import java.util.Timer;
import java.util.TimerTask;

public class AdCounterButton extends AppCompatButton {

    private Handler tickHandler = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int totalTime = 4;
    private CounterTickListener onTickListener = null;

    /**
     * Starts true, so finishCountdown does nothing until a countdown marks it false.
     */
    private boolean finished = true;

    public AdCounterButton(Context context) {
        super(context);
    }

    public AdCounterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancels the task before its timer, clears pending Handler messages with what code 1000, and
     * nulls each reference.
     */
    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tickHandler != null) {
            tickHandler.removeMessages(1000);
            tickHandler = null;
        }
    }

    public void finishCountdown() {
        if (!finished) {
            setEnabled(true);
            if (onTickListener != null) {
                onTickListener.onFinish();
            }
            // Set before cancelTimers so a repeated call skips the whole block and onFinish fires
            // once per countdown.
            finished = true;
            cancelTimers();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishCountdown();
    }

    public void setOnTickListener(CounterTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    public void setTotalTime(int totalTime) {
        // For example, 0 or -3 throws IllegalStateException, while 5 replaces the default of 4.
        if (totalTime <= 0) {
            throw new IllegalStateException("Time can not be less than or equal to 0");
        }
        this.totalTime = totalTime;
    }
}
