/*
 * Supplies a WorkbenchSetActivity with the WorkModuleResponse stored under the key response, taken
 * from whichever of TheRouter's parsers answers last with a non-null value. The call does nothing
 * unless the target is a WorkbenchSetActivity.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.renvivo.app.data.model.bean.WorkModuleResponse;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class WorkbenchSetActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof WorkbenchSetActivity) {
      WorkbenchSetActivity targetObject = (WorkbenchSetActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      // Parsers run in list order. With an empty list, the field is never touched.
      for (AutowiredParser parser : parserList) {
        try {
          // A cast failure here does not stop the loop, because the catch below absorbs it.
          WorkModuleResponse response = (WorkModuleResponse) parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", targetObject, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity", "response", false, "No desc."));
          // A null result keeps the previous response.
          if (response != null) {
            targetObject.response = response;
          }
        } catch (Exception e) {
          // Stack traces are printed only in debug mode.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
