/*
 * Sets the isQuickly flag of a FeedbackActivity from its routing input by querying each
 * AutowiredParser registered with TheRouter and keeping the last non-null answer.
 */
package com.renvivo.app.ui.my.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class FeedbackActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Other targets are ignored.
    if (target instanceof FeedbackActivity) {
      FeedbackActivity targetIns = (FeedbackActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("boolean", target, new AutowiredItem(
              "boolean",
              "isQuickly",
              0,
              "",
              "com.renvivo.app.ui.my.activity.FeedbackActivity",
              "isQuickly",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // The cast unboxes a Boolean. A result of another type throws, is caught, and leaves
            // isQuickly as it was.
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
