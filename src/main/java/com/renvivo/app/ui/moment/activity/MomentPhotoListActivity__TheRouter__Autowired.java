/*
 * Loads two lists of url strings, originUrls and urls, into a MomentPhotoListActivity, requesting
 * each from every TheRouter parser and storing non-null results.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class MomentPhotoListActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.MomentPhotoListActivity) {
      com.renvivo.app.ui.moment.activity.MomentPhotoListActivity activity = (com.renvivo.app.ui.moment.activity.MomentPhotoListActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // originUrls and urls are parsed independently, so they can come from different parsers
          // or have different lengths. Nothing in this method ties them together.
          List originUrls = parser.parse("java.util.List<java.lang.String>", activity, new AutowiredItem("java.util.List<java.lang.String>", "originUrls", 0, "", "com.renvivo.app.ui.moment.activity.MomentPhotoListActivity", "originUrls", false, "No desc."));
          if (originUrls != null) {
            activity.originUrls = originUrls;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // This second lookup still runs when the originUrls lookup threw, because the catch above
        // ends only that step.
        try {
          List urls = parser.parse("java.util.List<java.lang.String>", activity, new AutowiredItem("java.util.List<java.lang.String>", "urls", 0, "", "com.renvivo.app.ui.moment.activity.MomentPhotoListActivity", "urls", false, "No desc."));
          // An empty list counts as a value and replaces whatever urls held.
          if (urls != null) {
            activity.urls = urls;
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
