/*
 * Fills the choose list of a ChooseClassesActivity with what TheRouter's parsers return, assigning
 * only non-null results.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.ArrayList;

public class ChooseClassesActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.ChooseClassesActivity) {
      com.renvivo.app.ui.moment.activity.ChooseClassesActivity activity = (com.renvivo.app.ui.moment.activity.ChooseClassesActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // The parser receives the type string for an ArrayList of DepartmentsResponse, and the
          // result lands in a raw ArrayList. If a parser returns some other kind of object, the
          // implicit cast fails and the exception is caught below like any other.
          ArrayList choose = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.DepartmentsResponse>", activity, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.DepartmentsResponse>", "choose", 0, "", "com.renvivo.app.ui.moment.activity.ChooseClassesActivity", "choose", false, "No desc."));
          if (choose != null) {
            activity.choose = choose;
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
