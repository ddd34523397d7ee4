package com.renvivo.parents.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The NIM push module NIMPushPackage registers with React Native (module "NIMPushModule"); the
 * native side calls no method of it.
 */
public class NIMPushModule extends ReactContextBaseJavaModule {

    public NIMPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NIMPushModule";
    }
}
