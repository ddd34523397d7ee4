// Stand-in for the TopOn (AnyThink) ad SDK (not served): the parts of a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getAdFrom();

    String getAdChoiceIconUrl();

    String getAdType();

    String getAdvertiserName();

    String getIconImageUrl();

    String getMainImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();

    int getNativeExpressWidth();

    int getNativeExpressHeight();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    double getVideoDuration();

    String getCallToActionText();

    String getDomain();

    String getWarning();

    String getAppPrice();

    View getAdIconView();

    View getAdLogoView();

    View getAdMediaView(Object... params);
}
