/*
 * Sets teamId on a TeacherSelectContactActivity from the router's parsers, trying each one in list
 * order. The last non-null string returned decides the value. Any other target is ignored.
 */
package com.renvivo.app.ui.im.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class TeacherSelectContactActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof TeacherSelectContactActivity) {
      TeacherSelectContactActivity targetObject = (TeacherSelectContactActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // If the parser fails or returns a value that is not a String, the catch below absorbs
          // it and the next parser is tried.
          String teamId = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "teamId", 0, "", "com.renvivo.app.ui.im.activity.TeacherSelectContactActivity", "teamId", false, "No desc."));
          // A null result leaves teamId as it was.
          if (teamId != null) {
            targetObject.teamId = teamId;
          }
        } catch (Exception e) {
          // Failures are printed only in debug mode.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
