/*
 * Fills the accessTimeInfo and cameraName fields of a CheckCameraOpeningHoursActivity with values
 * that TheRouter's registered parsers extract for that activity. autowiredInject asks each parser
 * for both fields, keeps only non-null results, and wraps each lookup in its own try block so one
 * failing field or parser does not stop the rest.
 */
package com.renvivo.app.ui.lives.activity;

import com.renvivo.app.data.model.bean.lives.AccessTimeInfo;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class CheckCameraOpeningHoursActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    // Any other object is ignored, so calling this with the wrong target does nothing.
    if (target instanceof com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity) {
      com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity activity = (com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity)target;
      // Parsers run in list order and a later non-null result overwrites an earlier one. If every
      // parser returns null, the field keeps whatever value it already had.
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          AccessTimeInfo accessTimeInfo = parser.parse("com.renvivo.app.data.model.bean.lives.AccessTimeInfo", activity, new AutowiredItem("com.renvivo.app.data.model.bean.lives.AccessTimeInfo", "accessTimeInfo", 0, "", "com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity", "accessTimeInfo", false, "No desc."));
          if (accessTimeInfo != null) {
            activity.accessTimeInfo = accessTimeInfo;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String cameraName = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "cameraName", 0, "", "com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity", "cameraName", false, "No desc."));
          if (cameraName != null) {
            activity.cameraName = cameraName;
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
