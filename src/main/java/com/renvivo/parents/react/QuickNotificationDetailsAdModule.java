/*
 * Native module that pushes string payloads from Java to JavaScript as device events. The event
 * name and the module name are the same string, so JS subscribes to the name the module is
 * registered under.
 */
package com.renvivo.parents.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

public class QuickNotificationDetailsAdModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;
    private static final String NAME = "QuickNotificationADLoadEvent";

    public QuickNotificationDetailsAdModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    public void sendData(String param) {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(NAME, param);
    }

    @Override
    public @Nonnull
    String getName() {
        return NAME;
    }
}
