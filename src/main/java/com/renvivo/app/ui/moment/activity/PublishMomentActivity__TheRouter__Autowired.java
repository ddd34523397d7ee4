/*
 * Fills the pageData and pageSource fields of a PublishMomentActivity from the values it was
 * routed with, using each AutowiredParser that TheRouter has registered. pageData is requested
 * under its full class name, so a parser must produce a PublishMomentData object rather than a
 * string. Within the loop, the last parser that returns non-null wins.
 */
package com.renvivo.app.ui.moment.activity;

import com.renvivo.app.data.model.bean.PublishMomentData;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class PublishMomentActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof PublishMomentActivity) {
      PublishMomentActivity targetIns = (PublishMomentActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("com.renvivo.app.data.model.bean.PublishMomentData", target, new AutowiredItem(
              "com.renvivo.app.data.model.bean.PublishMomentData",
              "pageData",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.PublishMomentActivity",
              "pageData",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // A value of another type fails this cast, and the catch below swallows it, so the
            // field stays as it was.
            targetIns.pageData = (PublishMomentData) value0;
          }
        } catch (Exception ignore) {
          // Failures are dropped unless TheRouter.isDebug() is true, and the pageSource attempt
          // below runs regardless.
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
        try {
          Object value1 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "pageSource",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.PublishMomentActivity",
              "pageSource",
              false,
              "No desc."
          ));
          if (value1 != null) {
            targetIns.pageSource = (java.lang.String) value1;
          }
        } catch (Exception ignore) {
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
      }
    }
  }
}
