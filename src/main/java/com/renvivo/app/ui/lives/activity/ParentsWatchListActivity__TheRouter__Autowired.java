/*
 * Copies a platform number and a liveID string into a ParentsWatchListActivity, asking each parser
 * that TheRouter holds for both values and writing only results that are not null.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ParentsWatchListActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.lives.activity.ParentsWatchListActivity) {
      com.renvivo.app.ui.lives.activity.ParentsWatchListActivity activity = (com.renvivo.app.ui.lives.activity.ParentsWatchListActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // The parser is asked for type "int" but the result is held as an Integer, so null can
          // mean no value was found, and the field is then left untouched.
          java.lang.Integer platform = parser.parse("int", activity, new AutowiredItem("int", "platform", 0, "", "com.renvivo.app.ui.lives.activity.ParentsWatchListActivity", "platform", false, "No desc."));
          if (platform != null) {
            activity.platform = platform;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String liveID = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "liveID", 0, "", "com.renvivo.app.ui.lives.activity.ParentsWatchListActivity", "liveID", false, "No desc."));
          if (liveID != null) {
            activity.liveID = liveID;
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
