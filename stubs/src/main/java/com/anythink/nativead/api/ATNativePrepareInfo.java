// Stand-in for the TopOn (AnyThink) ad SDK (not served): the views a self-rendered native ad binds.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativePrepareInfo {
    public View titleView;
    public View descView;
    public View iconView;
    public View mainImageView;
    public View ctaView;
    public View closeView;
    public View adFromView;
    public View adLogoView;
    public FrameLayout.LayoutParams choiceViewLayoutParams;
    public List<View> clickViewList;
    public List<View> creativeClickViewList;
}
