// Stand-in for AndroidPicker (not served): three linked wheels fed by a LinkageProvider; picking in one wheel
// refills the wheels after it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private LinkageProvider provider;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheelView = new WheelView(context);
        secondWheelView = new WheelView(context);
        thirdWheelView = new WheelView(context);
        for (WheelView wheel : new WheelView[]{firstWheelView, secondWheelView, thirdWheelView}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // In this stub a tap refills the later wheels, each from its first item; the library's
        // layout refills them as a wheel stops on an item after scrolling.
        firstWheelView.setOnItemClickListener((parent, view, position, id) -> fillSecond(0));
        secondWheelView.setOnItemClickListener((parent, view, position, id) -> fillThird(0));
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? VISIBLE : GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        firstWheelView.setData(provider.provideFirstData());
        fillSecond(0);
    }

    private void fillSecond(int secondIndex) {
        secondWheelView.setData(provider.linkageSecondData(firstWheelView.getCurrentPosition()));
        secondWheelView.setDefaultPosition(secondIndex);
        fillThird(0);
    }

    private void fillThird(int thirdIndex) {
        if (provider.thirdLevelVisible()) {
            thirdWheelView.setData(provider.linkageThirdData(firstWheelView.getCurrentPosition(), secondWheelView.getCurrentPosition()));
            thirdWheelView.setDefaultPosition(thirdIndex);
        }
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null) {
            return;
        }
        int firstIndex = Math.max(0, provider.findFirstIndex(first));
        firstWheelView.setDefaultPosition(firstIndex);
        int secondIndex = Math.max(0, provider.findSecondIndex(firstIndex, second));
        fillSecond(secondIndex);
        fillThird(Math.max(0, provider.findThirdIndex(firstIndex, secondIndex, third)));
    }
}
