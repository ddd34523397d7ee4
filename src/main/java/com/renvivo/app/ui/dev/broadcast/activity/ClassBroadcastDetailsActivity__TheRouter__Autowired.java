/*
 * Copies a ClassBroadcast value into the classBroadcast field of a ClassBroadcastDetailsActivity,
 * using the parsers registered with TheRouter. autowiredInject asks each parser in list order, so
 * the last non-null result wins: if parsers P1 and P2 both return a value, the field ends up
 * holding P2's.
 */
package com.renvivo.app.ui.dev.broadcast.activity;

import com.renvivo.app.data.model.bean.dev.ClassBroadcast;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class ClassBroadcastDetailsActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Any other object, or null, fails this check, and the call then does nothing.
    if (target instanceof ClassBroadcastDetailsActivity) {
      ClassBroadcastDetailsActivity targetObject = (ClassBroadcastDetailsActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // The cast throws if a parser returns some other type. The catch below absorbs that, and
          // the loop moves on to the next parser.
          ClassBroadcast classBroadcast = (ClassBroadcast) parser.parse("com.renvivo.app.data.model.bean.dev.ClassBroadcast", targetObject, new AutowiredItem("com.renvivo.app.data.model.bean.dev.ClassBroadcast", "classBroadcast", 0, "", "com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastDetailsActivity", "classBroadcast", false, "No desc."));
          // A null result leaves the field's current value in place.
          if (classBroadcast != null) {
            targetObject.classBroadcast = classBroadcast;
          }
        } catch (Exception e) {
          // Outside debug mode, failures leave no trace at all.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
