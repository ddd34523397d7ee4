/*
 * Sets the pageType String of a TemperatureDeviceModelSelectActivity by asking each parser
 * registered with TheRouter in order. A non-null answer overwrites the field, so the last parser
 * with a value wins, and a target of any other class is ignored.
 */
package com.renvivo.app.ui.dev.bluetooth.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class TemperatureDeviceModelSelectActivity__TheRouter__Autowired {
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

    public final static String THEROUTER_APT_VERSION = "1.3.0-rc1";

    public static void autowiredInject(Object target) {
        if (target instanceof TemperatureDeviceModelSelectActivity) {
            final TemperatureDeviceModelSelectActivity realTarget = (TemperatureDeviceModelSelectActivity) target;
            final List<AutowiredParser> parserList = TheRouter.getParserList();
            for (AutowiredParser parser : parserList) {
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "pageType", 0, "", "com.renvivo.app.ui.dev.bluetooth.activity.TemperatureDeviceModelSelectActivity", "pageType", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.pageType = parsedData;
                    }
                } catch (Exception e) {
                    // A parse failure is dropped, with the stack trace printed only in debug mode,
                    // so pageType keeps its earlier value.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
