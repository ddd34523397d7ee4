/*
 * Sets the filterData field of a SetVisibleRangeActivity from its routing input. Each parser
 * registered with TheRouter is offered the FilterData type name, and every non-null answer is cast
 * and stored. The last such parser decides the value, and if none answers the field is left
 * untouched.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class SetVisibleRangeActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof SetVisibleRangeActivity) {
      SetVisibleRangeActivity targetIns = (SetVisibleRangeActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("com.renvivo.app.ui.moment.activity.FilterData", target, new AutowiredItem(
              "com.renvivo.app.ui.moment.activity.FilterData",
              "filterData",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity",
              "filterData",
              false,
              "No desc."
          ));
          if (value0 != null) {
            // A result of any other class throws here and is caught below.
            targetIns.filterData = (com.renvivo.app.ui.moment.activity.FilterData) value0;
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
