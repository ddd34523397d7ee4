/*
 * Supplies a BrowseMomentPhotosActivity with a starting index and a list of url strings, querying
 * every TheRouter parser for both and keeping non-null answers.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class BrowseMomentPhotosActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity) {
      com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity activity = (com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // index comes back as an Integer so that null marks an absent value. In that case the
          // field keeps its prior value instead of being reset to zero.
          java.lang.Integer index = parser.parse("int", activity, new AutowiredItem("int", "index", 0, "", "com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity", "index", false, "No desc."));
          if (index != null) {
            activity.index = index;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          // urls is requested as a List of String but assigned as a raw List. Nothing here checks
          // it against index, so an index past the end of the list is not caught by this method.
          List urls = parser.parse("java.util.List<java.lang.String>", activity, new AutowiredItem("java.util.List<java.lang.String>", "urls", 0, "", "com.renvivo.app.ui.moment.activity.BrowseMomentPhotosActivity", "urls", false, "No desc."));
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
