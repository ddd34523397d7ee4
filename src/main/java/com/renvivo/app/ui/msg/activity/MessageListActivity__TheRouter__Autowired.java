/*
 * Injects cateId and cateName into a MessageListActivity from the values it was opened with.
 * autowiredInject walks TheRouter's parser list and, for each parser, tries both fields in order,
 * each inside its own try block. Non-null results are assigned, with later parsers overriding
 * earlier ones.
 */
package com.renvivo.app.ui.msg.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MessageListActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Objects of other classes fall through, and nothing is assigned.
    if (target instanceof MessageListActivity) {
      MessageListActivity targetIns = (MessageListActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "cateId",
              0,
              "",
              "com.renvivo.app.ui.msg.activity.MessageListActivity",
              "cateId",
              false,
              "No desc."
          ));
          if (value0 != null) {
            targetIns.cateId = (java.lang.String) value0;
          }
        } catch (Exception ignore) {
          // Outside debug mode a failed parse leaves no trace except an unchanged cateId.
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
        try {
          Object value1 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "cateName",
              0,
              "",
              "com.renvivo.app.ui.msg.activity.MessageListActivity",
              "cateName",
              false,
              "No desc."
          ));
          if (value1 != null) {
            // cateName is set independently, so it can be filled even when cateId was not.
            targetIns.cateName = (java.lang.String) value1;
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
