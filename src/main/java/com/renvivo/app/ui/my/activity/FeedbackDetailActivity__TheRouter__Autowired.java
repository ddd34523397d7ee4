/*
 * Copies the id string a FeedbackDetailActivity was routed with into its id field. Every parser in
 * TheRouter.getParserList() is consulted in order, so the last non-null result is the one kept.
 */
package com.renvivo.app.ui.my.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class FeedbackDetailActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof FeedbackDetailActivity) {
      FeedbackDetailActivity targetIns = (FeedbackDetailActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "id",
              0,
              "",
              "com.renvivo.app.ui.my.activity.FeedbackDetailActivity",
              "id",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // A null result skips the assignment, so a parser that knows nothing about id cannot
            // clear a value an earlier parser set.
            targetIns.id = (java.lang.String) value0;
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
