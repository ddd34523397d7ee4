/*
 * Supplies React Native with the native view for the NativeDiscoverColAd tag, reusing an ad view
 * that RnAdManager already holds.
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

public class NativeDiscoverColAdManager extends SimpleViewManager<View> {

  private static final String REACT_CLASS = "NativeDiscoverColAd";

  @Override
  @Nonnull
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  @Nonnull
  protected View createViewInstance(@Nonnull ThemedReactContext reactContext) {
    // adPlatformType 1 and 4 select different RnAdManager getters; any other value leaves view
    // null.
    int from = RenvivoAppction.adPlatformType;
    View view = null;
    if(from == 1){
      view = RnAdManager.getAdColView();
    }else if(from == 4){
      view = RnAdManager.getAdMobileAdColView();
    }
    // With no view ready, asks RnAdManager to load one and returns an empty placeholder View.
    if(view == null){
      RnAdManager.loadAdCol(reactContext.getCurrentActivity());
      return new View(reactContext);
    }else {
      // An Android view can have only one parent, so a cached view still attached elsewhere is
      // detached before React adds it.
      ViewParent parent = view.getParent();
      if(parent != null){
        ViewGroup vp = (ViewGroup) parent;
        vp.removeView(view);
      }
      return view;
    }
  }

}
