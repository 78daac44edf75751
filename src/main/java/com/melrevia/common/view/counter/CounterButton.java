package com.melrevia.common.view.counter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Button with timer functionality.
 * 
 */
public class CounterButton extends Button {

	private Handler handler = null;
	private Timer timer = null;
	private TimerTask timerTask = null;
	private int totalTime = 180;
	private int remainingTime = totalTime;
	private CounterTickListener tickListener = null;
	private boolean ready = true;
	private boolean stopped = true;

	public CounterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CounterButton(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ensure timer is stopped.
		reset();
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
			// Drops ticks already queued, so none can fire after the countdown was reset.
			handler.removeMessages(1000);
			handler = null;
		}
	}

	private void startTimers() {
		timer = new Timer();
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1000:
					tick();
					break;
				}
				super.handleMessage(msg);
			}
		};

		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer thread, so ticks are forwarded to the main looper and tick()
				// always runs on the UI thread.
				handler.sendEmptyMessage(1000);
			}
		};
		// First run is immediate, so the first tick lands right after start and counts down from
		// totalTime minus one; with 180 the listener sees 179 first.
		timer.schedule(timerTask, 0, 1000);
	}

	private void tick() {
		remainingTime--;
		// Negative counts are never reported, and the countdown finishes at 0.
		if (tickListener != null && remainingTime >= 0) {
			tickListener.onTick(remainingTime);
		}
		if (remainingTime <= 0) {
			reset();
		}
	}

	/**
	 * Set the the time needed for counter. This is applied at next call to
	 * {@link #start()}.
	 * 
	 * @param time
	 *            in seconds
	 */
	public void setTotalTime(int time) {
		if (time <= 0) {
			throw new IllegalStateException(
					"Time can not be less than or equal to 0");
		}
		totalTime = time;
	}

	/**
	 * Start the timer if ready.
	 */
	public void start() {
		// Both flags must be set, so a second start while counting is ignored.
		if (ready && stopped) {
			remainingTime = totalTime;
			startTimers();
			ready = false;
			stopped = false;
			setEnabled(false);
			if (tickListener != null) {
				tickListener.onStart(remainingTime);
			}
		}
	}

	/**
	 * Call to finish the timer before reaching 0th second.
	 */
	public void reset() {
		if (!stopped) {
			// Restores the full time, so a later setTotalTime applies only from the next start.
			remainingTime = totalTime;
			setEnabled(true);
			ready = true;
			if (tickListener != null) {
				tickListener.onFinish();
			}
			// Set before cancelTimers; onFinish is called while stopped is still false.
			stopped = true;
			cancelTimers();
		}
	}

	/**
	 * Set listener to be notified when a second elapses.
	 * 
	 * @param listener
	 */
	public void setOnTickListener(CounterTickListener listener) {
		tickListener = listener;
	}
}
