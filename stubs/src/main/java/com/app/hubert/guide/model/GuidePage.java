// Stand-in for NewbieGuide (not served): one page of a guide.
package com.app.hubert.guide.model;

import android.view.View;

public class GuidePage {
    private boolean everywhereCancelable = true;
    private int backgroundColor = 0xB3000000;
    private int layoutRes;
    private View.OnClickListener onHighlightClick;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * This stub ignores the view, shape, round and padding, so nothing is cut out or highlighted,
     * whereas NewbieGuide draws a highlight around the view.
     */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
                                             HighlightOptions options) {
        if (options != null && options.onClickListener != null) onHighlightClick = options.onClickListener;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public View.OnClickListener getOnHighlightClick() {
        return onHighlightClick;
    }
}
