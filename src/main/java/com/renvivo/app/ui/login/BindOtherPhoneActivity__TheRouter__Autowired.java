/*
 * Injects the nickName, openid and unionid strings into a BindOtherPhoneActivity by walking
 * TheRouter's parser list and trying each field with every parser. The three lookups are
 * independent: each has its own try block, so an exception on one leaves the others and later
 * parsers unaffected.
 */
package com.renvivo.app.ui.login;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BindOtherPhoneActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    if (target instanceof com.renvivo.app.ui.login.BindOtherPhoneActivity) {
      com.renvivo.app.ui.login.BindOtherPhoneActivity activity = (com.renvivo.app.ui.login.BindOtherPhoneActivity)target;
      // The loop does not stop at the first hit, so when several parsers return a non-null value
      // for the same field, the last one in the list wins. For example, if parser one yields "a"
      // and parser two yields "b", nickName ends as "b".
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          java.lang.String nickName = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "nickName", 0, "", "com.renvivo.app.ui.login.BindOtherPhoneActivity", "nickName", false, "No desc."));
          if (nickName != null) {
            activity.nickName = nickName;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String openid = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "openid", 0, "", "com.renvivo.app.ui.login.BindOtherPhoneActivity", "openid", false, "No desc."));
          if (openid != null) {
            activity.openid = openid;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String unionid = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "unionid", 0, "", "com.renvivo.app.ui.login.BindOtherPhoneActivity", "unionid", false, "No desc."));
          if (unionid != null) {
            activity.unionid = unionid;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
