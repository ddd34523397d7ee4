/*
 * Gives a MomentFilterActivity its filter field, a MomentListRequest object taken from whichever
 * of TheRouter's parsers returns a non-null value last.
 */
package com.renvivo.app.ui.moment.activity;

import com.renvivo.app.data.model.bean.moment.MomentListRequest;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentFilterActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    // Only MomentFilterActivity instances are handled, and other targets pass through untouched.
    if (target instanceof com.renvivo.app.ui.moment.activity.MomentFilterActivity) {
      com.renvivo.app.ui.moment.activity.MomentFilterActivity activity = (com.renvivo.app.ui.moment.activity.MomentFilterActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // Any exception here, including a failed cast of the parser's result to
          // MomentListRequest, is caught and printed only when TheRouter.isDebug() is true,
          // leaving filter as it was.
          MomentListRequest filter = parser.parse("com.renvivo.app.data.model.bean.moment.MomentListRequest", activity, new AutowiredItem("com.renvivo.app.data.model.bean.moment.MomentListRequest", "filter", 0, "", "com.renvivo.app.ui.moment.activity.MomentFilterActivity", "filter", false, "No desc."));
          if (filter != null) {
            activity.filter = filter;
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
