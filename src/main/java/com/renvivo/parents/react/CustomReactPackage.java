/*
 * Supplies React Native with three native modules and no view managers. The ReactJavaModule is
 * stored in the public mModule field each time createNativeModules runs, so the field holds the
 * instance from the latest call; the other two modules are not kept.
 */
package com.renvivo.parents.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomReactPackage implements ReactPackage{

    public ReactJavaModule mModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> list = new ArrayList<>();
        mModule = new ReactJavaModule(reactContext);
        list.add(mModule);
        list.add(new ReactHttpNativeModule(reactContext));
        list.add(new DiscoverReactJavaModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Collections.emptyList();
    }
}
