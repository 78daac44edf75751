/*
 * Year-month-day picker built on a single DatePicker with its calendar view hidden, placed in the
 * base class's wheel row. The builder collects an initial date, an optional range and a custom
 * header. returnData reads the picker's year, month and day into a Date for the listener and then
 * dismisses.
 */
package com.tortemex.fread.usercenter.view.widget.pickview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.tortemex.fread.usercenter.view.widget.pickview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器(年月日)
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.listener = builder.listener;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        // The range applies only when both bounds are set. Taking min and max lets the bounds come
        // in either order: an end earlier than the start simply swaps them.
        if (builder.startDate != null && builder.endDate != null) {
            datePicker.setMinDate(Math.min(builder.startDate.getTimeInMillis(), builder.endDate.getTimeInMillis()));
            datePicker.setMaxDate(Math.max(builder.startDate.getTimeInMillis(), builder.endDate.getTimeInMillis()));
        }
        if (builder.date != null) {
            // Calendar and DatePicker both count months from 0, so the month passes through
            // unchanged.
            datePicker.updateDate(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH), builder.date.get(Calendar.DAY_OF_MONTH));
        }
        wheels.addView(datePicker);
    }

    @Override
    public void returnData(View v) {
        if (listener != null) {
            // Starts from the current moment and overwrites only year, month and day, so the
            // returned Date carries the current time of day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime(), v);
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * Initial date; when null, the DatePicker keeps its own starting date.
         */
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangeDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
