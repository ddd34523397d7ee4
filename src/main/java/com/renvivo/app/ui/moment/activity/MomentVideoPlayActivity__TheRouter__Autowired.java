/*
 * Copies the cover and videoUrl values passed to a MomentVideoPlayActivity into its fields through
 * TheRouter's parser list. autowiredInject asks every registered AutowiredParser for each field in
 * turn and assigns any non-null result. A later parser in the list therefore overwrites an earlier
 * one, and a field that no parser resolves keeps the value it already had.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentVideoPlayActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Any other target type is ignored without error.
    if (target instanceof MomentVideoPlayActivity) {
      MomentVideoPlayActivity targetIns = (MomentVideoPlayActivity) target;
      // Every parser is consulted, not just the first that answers.
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "cover",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.MomentVideoPlayActivity",
              "cover",
              false,
              "No desc."
          ));
          if (value0 != null) {
            targetIns.cover = (java.lang.String) value0;
          }
        } catch (Exception ignore) {
          // Each field has its own try block, so a failing parser or a failed String cast for
          // cover still lets videoUrl be tried, and the exception is printed only in debug mode.
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
        try {
          Object value1 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "videoUrl",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.MomentVideoPlayActivity",
              "videoUrl",
              false,
              "No desc."
          ));
          if (value1 != null) {
            targetIns.videoUrl = (java.lang.String) value1;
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
