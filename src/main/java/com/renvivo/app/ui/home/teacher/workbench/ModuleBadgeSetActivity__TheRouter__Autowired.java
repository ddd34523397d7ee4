/*
 * Gives a ModuleBadgeSetActivity its WorkModuleResponse under the key response, by trying each
 * parser TheRouter has registered. A later parser's non-null result replaces an earlier one. If
 * every parser returns null or throws, the field stays as it was.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.renvivo.app.data.model.bean.WorkModuleResponse;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class ModuleBadgeSetActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Objects of any other class, including null, pass through with no effect.
    if (target instanceof ModuleBadgeSetActivity) {
      ModuleBadgeSetActivity targetObject = (ModuleBadgeSetActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // Exceptions from the parser or from this cast go to the catch below, and the loop
          // continues with the next parser.
          WorkModuleResponse response = (WorkModuleResponse) parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", targetObject, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity", "response", false, "No desc."));
          if (response != null) {
            targetObject.response = response;
          }
        } catch (Exception e) {
          // Outside debug mode, a failure leaves no output.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
