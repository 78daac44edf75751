/*
 * Displays a day, hour, minute and second countdown that ticks once per second. startCountDown
 * stores the remaining seconds in a field, cancels any running timer, draws the starting value at
 * once and then starts an RxJava interval whose ticks run on the main thread, decrement the field
 * and redraw. The timer disposes itself once the field reaches zero, or stopCountDown ends it
 * early.
 */
package com.tortemex.fread.bookstore.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortemex.fread.bookstore.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownView extends FrameLayout {

    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    private View rootView;
    /**
     * Holds the current interval subscription; a restart disposes the old one before replacing it.
     */
    private Disposable timerDisposable;

    private long remainSeconds;

    public CountDownView(Context context) {
        super(context);
        initView();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_count_down_layout, this);

        findViews();
    }

    private void findViews() {
        tvDay = (TextView) rootView.findViewById(R.id.tv_day);
        tvHour = (TextView) rootView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) rootView.findViewById(R.id.tv_minute);
        tvSecond = (TextView) rootView.findViewById(R.id.tv_second);
    }

    private void updateTime() {

        // Splits the total into units by division and remainder, e.g. 90061 seconds gives 1 day, 1
        // hour, 1 minute and 1 second.
        long days = remainSeconds / (24 * 60 * 60);
        long hours = (remainSeconds % (24 * 60 * 60)) / (60 * 60);
        long minutes = (remainSeconds % (24 * 60 * 60) % (60 * 60)) / 60;
        long seconds = (remainSeconds % (24 * 60 * 60) % (60 * 60) % 60);

        // Values below 10 get a leading zero so each field shows at least two digits, so 90061
        // seconds reads 01 01 01 01; 100 days or more show in full.
        tvDay.setText(days >= 10 ? days + "" : "0" + days);
        tvHour.setText(hours >= 10 ? hours + "" : "0" + hours);
        tvMinute.setText(minutes >= 10 ? minutes + "" : "0" + minutes);
        tvSecond.setText(seconds >= 10 ? seconds + "" : "0" + seconds);

    }

    /**
     * 开始倒计时
     *
     * @param remainSeconds
     */
    public void startCountDown(long remainSeconds) {
        this.remainSeconds = remainSeconds;
        // Disposing first keeps two intervals from decrementing the same field, which would make
        // the count run twice as fast.
        stopCountDown();
        updateTime();
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The first tick comes one second after the start; at zero the tick
                        // disposes without redrawing, leaving 00 on screen.
                        if (CountDownView.this.remainSeconds <= 0) {
                            stopCountDown();
                        } else {
                            CountDownView.this.remainSeconds--;
                            updateTime();
                        }
                    }
                });
    }

    /**
     * 结束倒计时
     */
    public void stopCountDown() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }
}
