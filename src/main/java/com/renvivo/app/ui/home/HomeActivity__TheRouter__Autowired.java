/*
 * Fills four fields of a HomeActivity from TheRouter's parsers: conversationType, pushExtras,
 * routerPath and sessionId. Every parser is asked for all four fields, each in a separate try
 * block, so one failing field does not stop the others. For example, if a parser throws on
 * pushExtras, the same parser is still asked for routerPath and sessionId. A field whose parsers
 * all return null keeps its earlier value. When two parsers both return a value, the later one
 * overwrites the earlier.
 */
package com.renvivo.app.ui.home;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class HomeActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof HomeActivity) {
      HomeActivity targetObject = (HomeActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      // With an empty parser list, none of the four fields changes.
      for (AutowiredParser parser : parserList) {
        try {
          // The type passed here is the boxed java.lang.Integer. Unlike the "int" item used
          // elsewhere, this lets the parser report a value that is absent.
          Integer conversationType = (Integer) parser.parse("java.lang.Integer", targetObject, new AutowiredItem("java.lang.Integer", "conversationType", 0, "", "com.renvivo.app.ui.home.HomeActivity", "conversationType", false, "No desc."));
          if (conversationType != null) {
            targetObject.conversationType = conversationType;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // pushExtras, routerPath and sessionId follow the same pattern. Only their key and field
        // name differ.
        try {
          String pushExtras = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "pushExtras", 0, "", "com.renvivo.app.ui.home.HomeActivity", "pushExtras", false, "No desc."));
          if (pushExtras != null) {
            targetObject.pushExtras = pushExtras;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          String routerPath = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "routerPath", 0, "", "com.renvivo.app.ui.home.HomeActivity", "routerPath", false, "No desc."));
          if (routerPath != null) {
            targetObject.routerPath = routerPath;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          String sessionId = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "sessionId", 0, "", "com.renvivo.app.ui.home.HomeActivity", "sessionId", false, "No desc."));
          if (sessionId != null) {
            targetObject.sessionId = sessionId;
          }
        } catch (Exception e) {
          // Outside debug mode, exceptions from any of the four blocks are dropped silently.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
