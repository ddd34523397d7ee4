// Stand-in for AndroidPicker (not served): year, month and day wheels within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends LinearLayout {
    private final WheelView yearWheelView;
    private final WheelView monthWheelView;
    private final WheelView dayWheelView;
    private int startYear;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheelView = new WheelView(context);
        monthWheelView = new WheelView(context);
        dayWheelView = new WheelView(context);
        for (WheelView wheel : new WheelView[]{yearWheelView, monthWheelView, dayWheelView}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        monthWheelView.setData(numbers(1, 12));
        // The library refreshes the day wheel when the year or month wheel settles on a value;
        // here the refresh happens only on an item click.
        yearWheelView.setOnItemClickListener((parent, view, position, id) -> fillDays());
        monthWheelView.setOnItemClickListener((parent, view, position, id) -> fillDays());
        setRange(DateEntity.yearOnFuture(-10), DateEntity.yearOnFuture(10), DateEntity.today());
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void fillDays() {
        int day = getSelectedDay();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheelView.setData(numbers(1, max));
        dayWheelView.setDefaultPosition(Math.min(day, max) - 1);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity current) {
        startYear = start.getYear();
        yearWheelView.setData(numbers(start.getYear(), Math.max(start.getYear(), end.getYear())));
        DateEntity value = current == null ? start : current;
        yearWheelView.setDefaultPosition(value.getYear() - startYear);
        monthWheelView.setDefaultPosition(value.getMonth() - 1);
        dayWheelView.setData(numbers(1, 31));
        dayWheelView.setDefaultPosition(value.getDay() - 1);
        fillDays();
    }

    public int getSelectedYear() {
        return startYear + yearWheelView.getCurrentPosition();
    }

    public int getSelectedMonth() {
        return monthWheelView.getCurrentPosition() + 1;
    }

    public int getSelectedDay() {
        return dayWheelView.getCurrentPosition() + 1;
    }
}
