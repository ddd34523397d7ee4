/*
 * Writes a momentId string into a BrowseStatisticsActivity, asking each parser from
 * TheRouter.getParserList() for it and assigning any non-null result.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BrowseStatisticsActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.BrowseStatisticsActivity) {
      com.renvivo.app.ui.moment.activity.BrowseStatisticsActivity activity = (com.renvivo.app.ui.moment.activity.BrowseStatisticsActivity)target;
      // If the parser list is empty, the loop body never runs and momentId is left as it was.
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          java.lang.String momentId = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "momentId", 0, "", "com.renvivo.app.ui.moment.activity.BrowseStatisticsActivity", "momentId", false, "No desc."));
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
