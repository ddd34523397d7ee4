/*
 * Exposes two JavaScript-callable methods under the module name DiscoverReactModule; each forwards
 * its string arguments unchanged as an event on the default EventBus.
 */
package com.renvivo.parents.react;

import com.renvivo.parents.event.DiscoverDataReportedEvent;
import com.renvivo.parents.event.DiscoverReactShareEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

public class DiscoverReactJavaModule extends ReactContextBaseJavaModule {

    public DiscoverReactJavaModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Returns nothing to JavaScript; which threads handle the event depends on how the subscribers
     * are registered with EventBus.
     */
    @ReactMethod
    public void dataReportingToService(String urlStr,String jsonStr) {
        EventBus.getDefault().post(new DiscoverDataReportedEvent(urlStr,jsonStr));
    }
    /**
     * Passes the four share arguments into the event constructor in the same order.
     */
    @ReactMethod
    public void shareCallBack(String wxCircle, String wxFirend, String sina, String qq) {
        EventBus.getDefault().post(new DiscoverReactShareEvent(wxCircle,wxFirend,sina,qq));
    }

    @Override
    public String getName() {

        return "DiscoverReactModule";
    }

}
