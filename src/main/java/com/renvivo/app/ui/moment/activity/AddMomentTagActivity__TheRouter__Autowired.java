/*
 * Sets the tagData list of an AddMomentTagActivity from whatever TheRouter's parsers produce for
 * it, assigning only non-null results.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class AddMomentTagActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.moment.activity.AddMomentTagActivity) {
      com.renvivo.app.ui.moment.activity.AddMomentTagActivity activity = (com.renvivo.app.ui.moment.activity.AddMomentTagActivity)target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // The full generic type, a List of MomentTag, is given to the parser as a string, while
          // the result is stored through a raw List. Element types are therefore not checked at
          // this assignment.
          List tagData = parser.parse("java.util.List<com.renvivo.app.data.model.bean.MomentTag>", activity, new AutowiredItem("java.util.List<com.renvivo.app.data.model.bean.MomentTag>", "tagData", 0, "", "com.renvivo.app.ui.moment.activity.AddMomentTagActivity", "tagData", false, "No desc."));
          // An empty list is non-null, so it does replace the field's current value.
          if (tagData != null) {
            activity.tagData = tagData;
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
