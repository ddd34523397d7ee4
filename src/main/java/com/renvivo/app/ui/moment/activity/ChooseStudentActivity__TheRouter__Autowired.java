/*
 * Injects a selected DepartmentsResponse and a choose list of ContactStudent entries into a
 * ChooseStudentActivity. Each TheRouter parser is queried for both values in turn, and a value is
 * written only when the parser returns non-null.
 */
package com.renvivo.app.ui.moment.activity;

import com.renvivo.app.data.model.bean.DepartmentsResponse;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.ArrayList;

public class ChooseStudentActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.ChooseStudentActivity) {
      com.renvivo.app.ui.moment.activity.ChooseStudentActivity activity = (com.renvivo.app.ui.moment.activity.ChooseStudentActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // The name handed to the parser, both as the lookup name and as the field name, is
          // mSelClassesData with the m prefix, even though the local variable drops the prefix.
          DepartmentsResponse selClassesData = parser.parse("com.renvivo.app.data.model.bean.DepartmentsResponse", activity, new AutowiredItem("com.renvivo.app.data.model.bean.DepartmentsResponse", "mSelClassesData", 0, "", "com.renvivo.app.ui.moment.activity.ChooseStudentActivity", "mSelClassesData", false, "No desc."));
          if (selClassesData != null) {
            activity.mSelClassesData = selClassesData;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // The choose lookup runs even when the department lookup threw, since each has its own try
        // block. The two values are not checked against each other here.
        try {
          ArrayList choose = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.ContactStudent>", activity, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.ContactStudent>", "choose", 0, "", "com.renvivo.app.ui.moment.activity.ChooseStudentActivity", "choose", false, "No desc."));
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
