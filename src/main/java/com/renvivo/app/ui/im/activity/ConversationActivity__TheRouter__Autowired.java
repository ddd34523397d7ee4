/*
 * Fills conversationType and sessionId on a ConversationActivity, asking every parser in
 * TheRouter.getParserList() for each field. The two fields have separate try blocks, so a parser
 * that fails on conversationType is still asked for sessionId. For either field, a later non-null
 * result overwrites an earlier one. A field every parser leaves null keeps its prior value.
 */
package com.renvivo.app.ui.im.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class ConversationActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof ConversationActivity) {
      ConversationActivity targetObject = (ConversationActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // The boxed Integer type lets a parser return null for a missing value instead of a
          // default number.
          Integer conversationType = (Integer) parser.parse("java.lang.Integer", targetObject, new AutowiredItem("java.lang.Integer", "conversationType", 0, "", "com.renvivo.app.ui.im.activity.ConversationActivity", "conversationType", false, "No desc."));
          // A null result is skipped, so the existing conversationType stays.
          if (conversationType != null) {
            targetObject.conversationType = conversationType;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          String sessionId = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "sessionId", 0, "", "com.renvivo.app.ui.im.activity.ConversationActivity", "sessionId", false, "No desc."));
          // A null sessionId from a parser never clears the current one.
          if (sessionId != null) {
            targetObject.sessionId = sessionId;
          }
        } catch (Exception e) {
          // Outside debug mode, failures here are dropped silently.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
