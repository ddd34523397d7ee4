/*
 * Wraps a platform NumberPicker, with its text not editable and no wrap-around, and forwards its
 * value changes to one OnValueChangeListener. The value indexes displayedValues offset by
 * minValue. setDisplayedValues resets the range to 0..length-1, so after it the texts and the
 * range agree.
 */
package com.renvivo.parents.view.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * Scroll wheel of texts (years, months ...): shows displayedValues[minValue..maxValue] and tells
 * OnValueChangeListener the value picked.
 */
public class NumberPickerView extends FrameLayout {
    private final NumberPicker picker;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // Blocking descendant focus keeps the inner text field from taking focus and opening the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null) {
                // Fires for user scrolls; the platform picker does not notify on setValue from
                // code.
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    public String[] getDisplayedValues() {
        return picker.getDisplayedValues();
    }

    public void setDisplayedValues(String[] values) {
        setDisplayedValues(values, true);
    }

    /** New texts; the range is fitted to them first so the wheel never points past the end. */
    public void setDisplayedValues(String[] values, boolean needRefresh) {
        // Old texts are cleared first, because the platform picker rejects a text array shorter
        // than the current range, e.g. going from 12 months to 3 while max is still 11.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values);
        if (needRefresh) {
            picker.invalidate();
        }
    }

    public int getMinValue() {
        return picker.getMinValue();
    }

    public void setMinValue(int value) {
        picker.setMinValue(value);
    }

    public int getMaxValue() {
        return picker.getMaxValue();
    }

    public void setMaxValue(int value) {
        picker.setMaxValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    /**
     * The platform picker clamps the value into min..max, since wrap-around is off.
     */
    public void setValue(int value) {
        picker.setValue(value);
    }

    /** The text shown for the current value. */
    public String getContentByCurrValue() {
        String[] values = picker.getDisplayedValues();
        // The value minus min picks the text, e.g. min 1 and value 3 show values[2]; with no texts
        // or an index out of range, the number itself is returned.
        int index = picker.getValue() - picker.getMinValue();
        return values == null || index < 0 || index >= values.length ? String.valueOf(picker.getValue()) : values[index];
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
