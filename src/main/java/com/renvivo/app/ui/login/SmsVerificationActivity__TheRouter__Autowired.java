/*
 * Loads seven values into an SmsVerificationActivity: an integer scene plus the strings
 * loginToken, nickName, openid, phone, reCode and unionid. For every parser TheRouter returns,
 * each value is parsed separately and assigned only when it is non-null, so fields a parser cannot
 * supply keep their earlier contents. Errors are caught per field and printed only when TheRouter
 * reports debug mode.
 */
package com.renvivo.app.ui.login;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class SmsVerificationActivity__TheRouter__Autowired {
  public static final String TAG = "Created by sample_dev, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  /**
   * 自动装载，获取别人传给你的数据
   */
  public static void autowiredInject(Object target) {
    // The instanceof test guards the cast below, and passing any other object does nothing.
    if (target instanceof com.renvivo.app.ui.login.SmsVerificationActivity) {
      com.renvivo.app.ui.login.SmsVerificationActivity activity = (com.renvivo.app.ui.login.SmsVerificationActivity)target;
      // With two parsers, all seven lookups run for the first parser and then all seven again for
      // the second, fourteen parse calls in all. A value the second parser returns replaces the
      // first parser's value.
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // Requesting "int" into an Integer local lets a missing value come back as null rather
          // than a default, so scene is assigned only when a number was actually produced.
          java.lang.Integer scene = parser.parse("int", activity, new AutowiredItem("int", "scene", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "scene", false, "No desc."));
          if (scene != null) {
            activity.scene = scene;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          // The AutowiredItem bundles the type string, the name loginToken and the owning activity
          // class for the parser.
          java.lang.String loginToken = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "loginToken", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "loginToken", false, "No desc."));
          if (loginToken != null) {
            activity.loginToken = loginToken;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String nickName = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "nickName", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "nickName", false, "No desc."));
          if (nickName != null) {
            activity.nickName = nickName;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String openid = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "openid", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "openid", false, "No desc."));
          if (openid != null) {
            activity.openid = openid;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String phone = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "phone", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "phone", false, "No desc."));
          if (phone != null) {
            activity.phone = phone;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          java.lang.String reCode = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "reCode", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "reCode", false, "No desc."));
          if (reCode != null) {
            activity.reCode = reCode;
          }
        } catch(Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        try {
          // unionid is the last lookup for each parser. A failure here has no effect on the six
          // fields before it, which were already assigned for this parser.
          java.lang.String unionid = parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "unionid", 0, "", "com.renvivo.app.ui.login.SmsVerificationActivity", "unionid", false, "No desc."));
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
