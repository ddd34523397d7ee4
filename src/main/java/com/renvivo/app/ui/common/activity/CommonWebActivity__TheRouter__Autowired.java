/*
 * Injects eight routed values into a CommonWebActivity: three flags passed as boolean,
 * isShowPblTaskMenu as java.lang.Boolean, taskDuration as java.lang.Long, and the Strings taskId,
 * title and url. The outer loop runs over every parser TheRouter returns, and inside it each field
 * is requested in a fixed order, each in its own try block. A non-null result is assigned at once,
 * so with several parsers the last one that yields a value decides the field. A field that no
 * parser fills keeps the value the activity already had.
 */
package com.renvivo.app.ui.common.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CommonWebActivity__TheRouter__Autowired {
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

    public final static String THEROUTER_APT_VERSION = "1.3.0-rc1";

    public static void autowiredInject(Object target) {
        if (target instanceof CommonWebActivity) {
            final CommonWebActivity realTarget = (CommonWebActivity) target;
            // Parsers run in list order, and that order decides which value a field ends up with
            // when more than one parser answers.
            final List<AutowiredParser> parserList = TheRouter.getParserList();
            for (AutowiredParser parser : parserList) {
                try {
                    // The type string is boolean while the result is held as a Boolean; the null
                    // check must stay before the assignment so that a parser with no answer never
                    // overwrites the field.
                    java.lang.Boolean parsedData = parser.parse("boolean", target, new AutowiredItem("boolean", "hideTitle", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "hideTitle", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.hideTitle = parsedData;
                    }
                } catch (Exception e) {
                    // Swallowing the exception per field keeps one bad value from blocking the
                    // others; outside debug mode the failure leaves no trace at all.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.Boolean parsedData = parser.parse("boolean", target, new AutowiredItem("boolean", "hideTitleBar", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "hideTitleBar", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.hideTitleBar = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.Boolean parsedData = parser.parse("boolean", target, new AutowiredItem("boolean", "isImmersive", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "isImmersive", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.isImmersive = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Unlike the three flags above, this one passes java.lang.Boolean as its type
                    // string, so a parser that picks its conversion by type name sees the boxed
                    // type here.
                    java.lang.Boolean parsedData = parser.parse("java.lang.Boolean", target, new AutowiredItem("java.lang.Boolean", "isShowPblTaskMenu", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "isShowPblTaskMenu", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.isShowPblTaskMenu = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // taskDuration is requested as java.lang.Long; a parser that throws while
                    // converting it only leaves this field unset and does not stop taskId, title
                    // or url from being read.
                    java.lang.Long parsedData = parser.parse("java.lang.Long", target, new AutowiredItem("java.lang.Long", "taskDuration", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "taskDuration", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.taskDuration = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "taskId", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "taskId", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.taskId = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "title", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.title = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // url is read last, so if a parser throws here, every field above has already
                    // been handled for that parser.
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "url", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "url", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.url = parsedData;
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
