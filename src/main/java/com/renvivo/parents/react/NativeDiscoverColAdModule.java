/*
 * Module named RNAD02LoadEvent whose sendData pushes a string to JavaScript through
 * RCTDeviceEventEmitter, using that same name as the event name. sendData is not a ReactMethod, so
 * only native code can call it.
 */
package com.renvivo.parents.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

public class NativeDiscoverColAdModule extends ReactContextBaseJavaModule {
  private static final String NAME = "RNAD02LoadEvent";
  private ReactApplicationContext mContext;

  public NativeDiscoverColAdModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  public void sendData(String data) {
    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(NAME, data);
  }
}
