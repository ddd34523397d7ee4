/*
 * Sets the isQuickly flag of a FeedbackListActivity by asking each parser registered with
 * TheRouter for a boolean under that key. Every non-null answer is assigned, so the last one wins.
 */
package com.renvivo.app.ui.my.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class FeedbackListActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof FeedbackListActivity) {
      FeedbackListActivity targetIns = (FeedbackListActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("boolean", target, new AutowiredItem(
              "boolean",
              "isQuickly",
              0,
              "",
              "com.renvivo.app.ui.my.activity.FeedbackListActivity",
              "isQuickly",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // Unboxing requires a Boolean result. Any other type, or an exception inside parse, is
            // caught below and printed only when TheRouter.isDebug() is true.
            targetIns.isQuickly = (boolean) value0;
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
