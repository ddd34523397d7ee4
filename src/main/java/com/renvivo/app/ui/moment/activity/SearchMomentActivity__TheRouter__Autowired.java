/*
 * Assigns the labelId and labelName strings carried by a route to a SearchMomentActivity. For
 * every parser in TheRouter.getParserList(), each field is parsed separately and set only when the
 * result is non-null. The two fields may therefore come from different parsers, and a later
 * parser's value replaces an earlier one.
 */
package com.renvivo.app.ui.moment.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class SearchMomentActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    // Called with any object, but only a SearchMomentActivity is touched.
    if (target instanceof SearchMomentActivity) {
      SearchMomentActivity targetIns = (SearchMomentActivity) target;
      for (AutowiredParser parser: TheRouter.getParserList()) {
        try {
          Object value0 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "labelId",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.SearchMomentActivity",
              "labelId",
              false,
              "No desc."
          ));
          if (value0 != null) {
            targetIns.labelId = (java.lang.String) value0;
          }
        } catch (Exception ignore) {
          // A throwing parser costs just this field for this parser: labelName is still tried, and
          // the loop goes on to the next parser.
          if (TheRouter.isDebug()) {
            ignore.printStackTrace();
          }
        }
        try {
          Object value1 = parser.parse("java.lang.String", target, new AutowiredItem(
              "java.lang.String",
              "labelName",
              0,
              "",
              "com.renvivo.app.ui.moment.activity.SearchMomentActivity",
              "labelName",
              false,
              "No desc."
          ));
          if (value1 != null) {
            targetIns.labelName = (java.lang.String) value1;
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
