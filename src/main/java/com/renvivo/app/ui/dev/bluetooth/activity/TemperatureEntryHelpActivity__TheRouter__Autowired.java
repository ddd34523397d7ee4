/*
 * Reads the pageType String for a TemperatureEntryHelpActivity through every parser TheRouter has
 * registered, in list order, and assigns each non-null result, so later parsers override earlier
 * ones.
 */
package com.renvivo.app.ui.dev.bluetooth.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class TemperatureEntryHelpActivity__TheRouter__Autowired {
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

    public final static String THEROUTER_APT_VERSION = "1.3.0-rc1";

    public static void autowiredInject(Object target) {
        // Targets of any other class fall through without any change.
        if (target instanceof TemperatureEntryHelpActivity) {
            final TemperatureEntryHelpActivity realTarget = (TemperatureEntryHelpActivity) target;
            final List<AutowiredParser> parserList = TheRouter.getParserList();
            for (AutowiredParser parser : parserList) {
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "pageType", 0, "", "com.renvivo.app.ui.dev.bluetooth.activity.TemperatureEntryHelpActivity", "pageType", false, "No desc."));
                    // A null result, or an exception caught below, leaves pageType as the activity
                    // set it; failures print a stack trace only in debug mode.
                    if (parsedData != null) {
                        realTarget.pageType = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
