/*
 * Hands a WorkModuleResponse to an AddHotModuleActivity by asking each parser from
 * TheRouter.getParserList() for the value stored under the key response. Each non-null result
 * overwrites the field, so the last parser that answers decides the value. Targets of other
 * classes are ignored.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.renvivo.app.data.model.bean.WorkModuleResponse;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class AddHotModuleActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof AddHotModuleActivity) {
      AddHotModuleActivity targetObject = (AddHotModuleActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // A wrong type from a parser throws on this cast. The catch absorbs it, and the field
          // keeps its value.
          WorkModuleResponse response = (WorkModuleResponse) parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", targetObject, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity", "response", false, "No desc."));
          // A null result leaves the response field unchanged.
          if (response != null) {
            targetObject.response = response;
          }
        } catch (Exception e) {
          // Errors are printed only when the router is in debug mode.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
