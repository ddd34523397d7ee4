/*
 * Module named RNAD01LoadEvent that reports ad status to JavaScript as an event of that same name.
 * JavaScript calls the no-argument sendData, which builds a JSON string and hands it to the string
 * overload for emitting.
 */
package com.renvivo.parents.react;

import com.renvivo.parents.react.rnad.RnAdManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeDiscoverIndexAdModule extends ReactContextBaseJavaModule {
  private static final String NAME = "RNAD01LoadEvent";
  private ReactApplicationContext mContext;

  public NativeDiscoverIndexAdModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Not a ReactMethod; native code or the overload below calls it.
   */
  public void sendData(String data) {
    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(NAME, data);
  }

  /**
   * ad is "0" when getAdIndexList returns 0; otherwise "1" with both values as strings, so 2 and 3
   * give {"ad":"1","adIndex01":"2","adIndex02":"3"}. If a JSONException is thrown, whatever was
   * put before it is still sent.
   */
  @ReactMethod()
  public void sendData() {
    //{ "ad": "状态:0/1" ,["adIndex01":"",
    // "adIndex02":""]}
    JSONObject data = new JSONObject();
    try {
      int index01 = RnAdManager.getAdIndexList();
      if(index01 == 0){
        data.put("ad", "0");
      }else{
        data.put("ad", "1");
        data.put("adIndex01", String.valueOf(RnAdManager.getAdIndexList()));
        data.put("adIndex02", String.valueOf(RnAdManager.getAdColList()));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    sendData(data.toString());
  }
}
