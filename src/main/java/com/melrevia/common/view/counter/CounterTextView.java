package com.melrevia.common.view.counter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Text that is disabled for sometime.
 * 
 */
public class CounterTextView extends TextView {

	private Handler handler = null;
	private Timer timer = null;
	private TimerTask timerTask = null;
	private CounterTickListener tickListener = null;
	private boolean idle = true;

	public CounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CounterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ensure timer is stopped.
		finish();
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
			// Drops queued messages of what 1000 before releasing the handler.
			handler.removeMessages(1000);
			handler = null;
		}
	}

	/**
	 * Checks that the given time is positive; the value is not stored.
	 * 
	 * @param time
	 *            in seconds
	 */
	public void setTotalTime(int time) {
		// Rejects zero and negative values with an exception.
		if (time <= 0) {
			throw new IllegalStateException(
					"Time can not be less than or equal to 0");
		}
	}

	/**
	 * Call to finish the timer before reaching 0th second.
	 */
	public void finish() {
		// Only a non-idle view is re-enabled and reported as finished, so repeated calls are
		// harmless.
		if (!idle) {
			setEnabled(true);
			if (tickListener != null) {
				tickListener.onFinish();
			}
			// Idle is set after onFinish, so a listener calling finish() again re-enters here.
			idle = true;
			cancelTimers();
		}
	}

	/**
	 * Set listener to be notified of timer events.
	 * 
	 * @param listener
	 */
	public void setOnTickListener(CounterTickListener listener) {
		tickListener = listener;
	}
}
