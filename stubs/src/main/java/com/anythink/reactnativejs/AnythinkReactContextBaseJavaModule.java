// Stand-in for the TopOn (AnyThink) ad SDK (not served)'s React Native plugin: the base of its JS modules, which
// sends events to JS.
package com.anythink.reactnativejs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class AnythinkReactContextBaseJavaModule extends ReactContextBaseJavaModule {
    public AnythinkReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public android.app.Activity getActivity() {
        return getReactApplicationContext().getCurrentActivity();
    }

    public void sendEvent(String eventName, WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
