package com.renvivo.parents.video.recorder;

import android.os.Bundle;

import com.renvivo.parents.activity.BaseActivity;

/**
 * Base of the recorder screens: lays out getContentViewId, then runs initGetData, findViews, init
 * and widgetListener in that order.
 */
public abstract class BActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGetData();
        setContentView(getContentViewId());
        findViews();
        init();
        widgetListener();
    }

    protected abstract int getContentViewId();

    /** Reads what the screen was started with. */
    protected void initGetData() {
    }

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void widgetListener();
}
