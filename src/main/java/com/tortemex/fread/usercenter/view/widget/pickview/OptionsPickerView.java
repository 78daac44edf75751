/*
 * Option picker with one or two linked NumberPicker wheels. setPicker fills the first wheel. When
 * a list of second-level lists is given, it also shows the second wheel with the sublist for index
 * 0. Turning the first wheel then refills the second from the sublist at the new index. returnData
 * reports the two indices (0 for a hidden second wheel, and always 0 for the third) and dismisses.
 */
package com.tortemex.fread.usercenter.view.widget.pickview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.tortemex.fread.usercenter.view.widget.pickview.listener.CustomListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 条件选择器: 一级或两级联动(如 省/市)
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker first;
    private final NumberPicker second;
    /**
     * One sublist per first-wheel entry, in the same order; raw so any element type can be passed.
     */
    private List<List> secondItems;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.listener = builder.listener;
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        wheels.addView(first);
        wheels.addView(second);
        // Hidden until setPicker is given a non-empty second list.
        second.setVisibility(View.GONE);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A first-wheel index past the end of secondItems leaves the second wheel as it
                // was.
                if (secondItems != null && newVal < secondItems.size()) {
                    fill(second, secondItems.get(newVal));
                }
            }
        });
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    public void setPicker(List<T> items, List secondItems) {
        this.secondItems = secondItems;
        fill(first, items);
        if (secondItems != null && !secondItems.isEmpty()) {
            second.setVisibility(View.VISIBLE);
            fill(second, (List) secondItems.get(0));
        }
    }

    private static void fill(NumberPicker picker, List items) {
        // Always at least one slot. An empty or null list shows a single blank entry with range
        // 0..0, while three items give slots 0..2.
        String[] texts = new String[Math.max(items == null ? 0 : items.size(), 1)];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        // Displayed values are cleared before the range changes, so the old array never has to
        // match the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Every refill starts the wheel at its first entry.
        picker.setValue(0);
    }

    /** 条目显示的文字: 有getPickerViewText()的用它, 否则toString() */
    private static String text(Object item) {
        // A null item throws inside the try and is caught, so it shows as "null".
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    @Override
    public void returnData(View v) {
        if (listener != null) {
            listener.onOptionsSelect(first.getValue(), second.getVisibility() == View.VISIBLE ? second.getValue() : 0, 0, v);
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
