/*
 * Supplies React Native with a native view for the quick-notification details ad, chosen from a
 * preloaded ad view according to RenvivoAppction.adPlatformType. If no preloaded view is ready, it
 * asks RnAdManager to load one for the current activity and returns an empty placeholder View
 * instead. A reused ad view is first detached from its old parent, because an Android view can
 * have only one parent at a time.
 */
package com.renvivo.parents.react;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.react.rnad.RnAdManager;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import javax.annotation.Nonnull;

public class QuickNotificationDetailsAdManager extends SimpleViewManager<View> {

    private static final String REACT_CLASS = "QuickNotificationDetailsAd";

    @Override
    public
    @Nonnull
    String getName() {
        return REACT_CLASS;
    }

    @Override
    protected
    @Nonnull
    View createViewInstance(@Nonnull ThemedReactContext reactContext) {
        View aView = null;
        int adType = RenvivoAppction.adPlatformType;
        // Platform type 1 and 4 each have their own preloaded ad view
        if (adType == 1) {
            aView = RnAdManager.getQuickNotificationAdDetailsView();
        } else if (adType == 4) {
            aView = RnAdManager.getAdMobileQuickNotificationAdDetailsView();
        }
        // Platform types other than 1 and 4 also land here, since aView is still null for them.
        if (aView == null) {
            RnAdManager.loadQuickNotificationAdDetails(reactContext.getCurrentActivity());
            return new View(reactContext);
        }
        // Without this detach, adding the preloaded view to the React hierarchy would throw,
        // because it may still be attached to an earlier screen.
        ViewParent parent = aView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(aView);
        }
        return aView;
    }
}
