/*
 * Registers one ReactJavaModule with React Native and no view managers. createNativeModules also
 * stores the module it builds in the public mModule field, so holders of the package can reach the
 * same instance React uses.
 */
package com.renvivo.parents.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddMusicPackage implements ReactPackage{

    public ReactJavaModule mModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> list = new ArrayList<>();
        mModule = new ReactJavaModule(reactContext);
        list.add(mModule);
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Collections.emptyList();
    }
}
