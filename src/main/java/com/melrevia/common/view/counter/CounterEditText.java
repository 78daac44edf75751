package com.melrevia.common.view.counter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Editable text view that is enabled again when its timer finishes.
 * 
 */
public class CounterEditText extends EditText {

	private Handler handler = null;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Default of 5 seconds, stored only for the counter's duration.
	 */
	private int totalTime = 5;
	private CounterTickListener tickListener = null;
	private boolean idle = true;

	public CounterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CounterEditText(Context context) {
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
			// Removes pending messages of what 1000 so none are handled after finish.
			handler.removeMessages(1000);
			handler = null;
		}
	}

	/**
	 * Set the the time needed for counter.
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
	 * Call to finish the timer before reaching 0th second.
	 */
	public void finish() {
		// Does nothing unless idle was cleared; onFinish fires once per run.
		if (!idle) {
			setEnabled(true);
			idle = true;
			if (tickListener != null) {
				tickListener.onFinish();
			}
			// The listener is notified before the timer and its queued messages are cancelled.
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
