/*
 * Injects trimMaxDuration and videoPath into a QnVideoTrimActivity by asking TheRouter's
 * registered parsers for each value. The fields are handled one after another inside a loop over
 * the parsers, and the result of the last parser that returns non-null is kept.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class QnVideoTrimActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof QnVideoTrimActivity) {
      QnVideoTrimActivity targetIns = (QnVideoTrimActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("int", target, new AutowiredItem(
              "int",
              "trimMaxDuration",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.QnVideoTrimActivity",
              "trimMaxDuration",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // The cast unboxes the Object, so the parser must return an Integer. Anything else
            // throws ClassCastException, which the catch absorbs, leaving trimMaxDuration
            // unchanged.
            targetIns.trimMaxDuration = (int) value0;
          }
        } catch (Exception ignore) {
          // Errors print a stack trace only when TheRouter.isDebug() is true, and videoPath below
          // is still attempted.
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
        try {
          Object value1 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "videoPath",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.QnVideoTrimActivity",
              "videoPath",
              false,
              "No desc."
          ));
          if (value1 != null) {
            targetIns.videoPath = (java.lang.String) value1;
          }
        } catch (Exception ignore) {
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
      }
    }
  }
}
