/*
 * Fills broadcastRule and action on a PromptSettingDetailsActivity from every parser in
 * TheRouter.getParserList(). Each parser is asked for both fields, and each field has its own try
 * block. If a parser throws while reading broadcastRule, that same parser is still asked for
 * action. Across parsers, a later non-null result overwrites an earlier one.
 */
package com.renvivo.app.ui.dev.broadcast.activity;

import com.renvivo.app.data.model.bean.dev.BroadcastRule;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class PromptSettingDetailsActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof PromptSettingDetailsActivity) {
      PromptSettingDetailsActivity targetObject = (PromptSettingDetailsActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // Parsers are looked up under the key broadcastRule, and the type name passed to them
          // matches the cast.
          BroadcastRule broadcastRule = (BroadcastRule) parser.parse("com.renvivo.app.data.model.bean.dev.BroadcastRule", targetObject, new AutowiredItem("com.renvivo.app.data.model.bean.dev.BroadcastRule", "broadcastRule", 0, "", "com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity", "broadcastRule", false, "No desc."));
          if (broadcastRule != null) {
            targetObject.broadcastRule = broadcastRule;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          // The parser is told the type is "int", but its result is taken as an Integer.
          Integer action = (Integer) parser.parse("int", targetObject, new AutowiredItem("int", "action", 0, "", "com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity", "action", false, "No desc."));
          // This check keeps a missing value out of action, so action keeps whatever it held
          // before the call.
          if (action != null) {
            targetObject.action = action;
          }
        } catch (Exception e) {
          // Failures are printed only in debug mode. Otherwise they are dropped silently.
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
