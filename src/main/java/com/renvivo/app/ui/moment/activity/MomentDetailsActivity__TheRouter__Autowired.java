/*
 * Sets the momentId string of a MomentDetailsActivity from TheRouter's parsers, one parser at a
 * time, assigning only non-null results.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentDetailsActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.MomentDetailsActivity) {
      com.renvivo.app.ui.moment.activity.MomentDetailsActivity activity = (com.renvivo.app.ui.moment.activity.MomentDetailsActivity)target;
      // Every parser gets a turn even after one has produced a value, so the last non-null result
      // is the one kept.
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          java.lang.String momentId = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "momentId", 0, "", "com.renvivo.app.ui.moment.activity.MomentDetailsActivity", "momentId", false, "No desc."));
          // When no parser supplies a value, momentId keeps what it held before this call.
          if (momentId != null) {
            activity.momentId = momentId;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
