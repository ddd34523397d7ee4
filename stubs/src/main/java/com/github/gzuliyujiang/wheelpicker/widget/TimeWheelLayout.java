// Stand-in for AndroidPicker (not served): hour, minute and second wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelLayout extends LinearLayout {
    private final WheelView hourWheelView;
    private final WheelView minuteWheelView;
    private final WheelView secondWheelView;
    private int startHour;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourWheelView = new WheelView(context);
        minuteWheelView = new WheelView(context);
        secondWheelView = new WheelView(context);
        for (WheelView wheel : new WheelView[]{hourWheelView, minuteWheelView, secondWheelView}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        hourWheelView.setData(numbers(0, 23));
        minuteWheelView.setData(numbers(0, 59));
        secondWheelView.setData(numbers(0, 59));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** Hours from start's to end's; the wheels show defaultValue (or start). */
    public void setRange(TimeEntity start, TimeEntity end, TimeEntity defaultValue) {
        // Only the hour wheel follows the range in this stub: minutes and seconds stay 0 to 59
        // whatever the start and end minutes, which the library's layout also bounds at the first
        // and last hour.
        startHour = start.getHour();
        hourWheelView.setData(numbers(start.getHour(), Math.max(start.getHour(), end.getHour())));
        setDefaultValue(defaultValue == null ? start : defaultValue);
    }

    public void setDefaultValue(TimeEntity value) {
        hourWheelView.setDefaultPosition(value.getHour() - startHour);
        minuteWheelView.setDefaultPosition(value.getMinute());
        secondWheelView.setDefaultPosition(value.getSecond());
    }

    public int getSelectedHour() {
        return startHour + hourWheelView.getCurrentPosition();
    }

    public int getSelectedMinute() {
        return minuteWheelView.getCurrentPosition();
    }

    public int getSelectedSecond() {
        return secondWheelView.getCurrentPosition();
    }
}
