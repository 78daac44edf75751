/*
 * A TextView used as a resend countdown. start() disables it and ticks once per second from 60
 * down to 0, reporting each value to a CounterTickListener, and then reset() re-enables it and
 * calls onFinish. A java.util.Timer fires on its own thread and posts message 1000 to a
 * main-looper Handler, so onTick and the listener calls run on the UI thread. stopTimer tears down
 * the task, the timer and the handler together, and reset also runs when the view is detached from
 * its window.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrevia.common.view.counter.CounterTickListener;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class BlockChainCounterTextView extends TextView{

    private Handler handler = null;
    private Timer timer = null;
    private TimerTask timerTask = null;

    private int remainingSeconds = 60;

    private CounterTickListener tickListener = null;

    /**
     * start and reset always set canStart and isIdle together, so the counter is either idle and
     * startable or running.
     */
    private boolean canStart = true;
    private boolean isIdle = true;

    public BlockChainCounterTextView(Context context) {
        super(context);
    }

    public BlockChainCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void stopTimer() {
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
                // The identity check drops queued messages once stopTimer has cleared the field,
                // or after a later start has replaced the handler.
                if (msg.what == 1000 && handler == this) {
                    onTick();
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

        // The zero delay makes the first tick fire at once, so the listener sees 59 right after
        // start and 0 about 59 seconds later.
        timer.schedule(timerTask, 0, 1000);
    }

    private void onTick() {
        // Example: after 60 ticks remainingSeconds reaches 0, the listener gets onTick(0), and
        // reset follows in the same call.
        remainingSeconds--;
        if (tickListener != null && remainingSeconds >= 0) {
            tickListener.onTick(remainingSeconds);
        }

        if (remainingSeconds <= 0) {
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
        if (time <= 0) {
            throw new IllegalStateException("Time can not be less than or equal to 0");
        }

        remainingSeconds = time;
    }

    public void start() {
        if (canStart && isIdle) {
            // Every start begins at 60, replacing any value stored by setTotalTime.
            remainingSeconds = 60;

            startTimer();

            canStart = false;
            isIdle = false;

            setEnabled(false);

            if (tickListener != null) {
                tickListener.onStart(remainingSeconds);
            }
        }
    }

    /**
     * Runs only while counting, so repeated calls, such as a detach after a finished countdown, do
     * not call onFinish again.
     */
    public void reset() {
        if (!isIdle) {
            setEnabled(true);

            canStart = true;

            if (tickListener != null) {
                tickListener.onFinish();
            }

            isIdle = true;

            stopTimer();
        }
    }
}
