/*
 * Counts down whole seconds on the main thread, reporting the start, each remaining value and the
 * finish to a CounterTickListener. A java.util.Timer fires once a second on its own thread and
 * only posts a message to a main-looper Handler, which runs tick; reaching zero, or leaving the
 * window, calls reset, which stops both and restores the starting count. The idle and stopped
 * flags turn repeated start or reset calls into no-ops.
 */
package com.tortemex.android.view.adView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.melrevia.common.view.counter.CounterTickListener;

import java.util.Timer;
import java.util.TimerTask;

public class AdCounterButton extends AppCompatButton {
    private Handler handler = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int totalTime = 4;                 //总时间
    private int remainingTime = totalTime;
    private CounterTickListener tickListener = null;

    private boolean idle = true;
    private boolean stopped = true;             //暂停状态

    public AdCounterButton(Context context) {
        super(context);
    }

    public AdCounterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(1000);
            handler = null;
        }
    }

    private void startTimer() {
        timer = new Timer();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The identity check drops messages from a handler that cancelTimers has already
                // cleared or replaced, so a late tick cannot touch a new countdown.
                if (msg.what == 1000 && handler == this) {
                    tick();
                }
                super.handleMessage(msg);
            }
        };
        final Handler tickHandler = handler;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                tickHandler.sendEmptyMessage(1000);
            }
        };

        // The first run has no delay, so with a total of 4 the listener sees onStart(4), then
        // ticks 3, 2, 1 and 0 at about 0, 1, 2 and 3 seconds, and onFinish right after the 0.
        timer.schedule(timerTask, 0, 1000);
    }

    private void tick() {
        remainingTime--;
        if (tickListener != null && remainingTime >= 0) {
            tickListener.onTick(remainingTime);
        }
        if (remainingTime <= 0) {
            reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void setOnTickListener(CounterTickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setTotalTime(int time) {
        // Called while running, this changes both counts at once, so the next tick counts down
        // from the new value.
        if (time <= 0) {
            throw new IllegalStateException("Time can not be less than or equal to 0");
        }
        this.totalTime = time;
        this.remainingTime = time;
    }

    public void start() {
        if (idle && stopped) {
            startTimer();
            idle = false;
            stopped = false;

            if (tickListener != null) {
                tickListener.onStart(remainingTime);
            }
        }
    }

    public void reset() {
        // Skipping when already stopped means detaching a button that never started does not fire
        // onFinish.
        if (!stopped) {
            remainingTime = totalTime;
            setEnabled(true);
            idle = true;
            if (tickListener != null) {
                tickListener.onFinish();
            }
            stopped = true;
            cancelTimers();
        }
    }

}
