package com.renvivo.parents.view.dynamicImg.config;

import com.renvivo.parents.view.dynamicImg.listener.OnBigImagePageChangeListener;

/**
 * Settings of the big-image preview screen: a page indicator ("2/5") without a background
 * shape, the screen's own loading view, no outside page listener.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private boolean showIndicator = true;
    private int progressLayoutId = -1;
    private int indicatorShapeResId = 0;
    private OnBigImagePageChangeListener bigImagePageChangeListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /** -1: the screen's own loading view. */
    public int getProgressLayoutId() {
        return progressLayoutId;
    }

    /** 0: no background shape behind the indicator. */
    public int getIndicatorShapeResId() {
        return indicatorShapeResId;
    }

    public OnBigImagePageChangeListener getBigImagePageChangeListener() {
        return bigImagePageChangeListener;
    }

    /** Back to the settings above once a preview closes. */
    public void reset() {
        showIndicator = true;
        progressLayoutId = -1;
        indicatorShapeResId = 0;
        bigImagePageChangeListener = null;
    }
}
