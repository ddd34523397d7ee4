/*
 * Fills the String fields hint, text and title of a CommonEditTextActivity from the parsers
 * registered with TheRouter. For every parser the three keys are tried in that order, each in its
 * own try block. A non-null result overwrites the field, so a later parser with a value overrides
 * an earlier one. A field that no parser fills keeps whatever the activity held before the call.
 */
package com.renvivo.app.ui.common.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CommonEditTextActivity__TheRouter__Autowired {
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

    public final static String THEROUTER_APT_VERSION = "1.3.0-rc1";

    public static void autowiredInject(Object target) {
        if (target instanceof CommonEditTextActivity) {
            final CommonEditTextActivity realTarget = (CommonEditTextActivity) target;
            final List<AutowiredParser> parserList = TheRouter.getParserList();
            // An empty parser list means the loop body never runs, and every field stays
            // untouched.
            for (AutowiredParser parser : parserList) {
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "hint", 0, "", "com.renvivo.app.ui.common.activity.CommonEditTextActivity", "hint", false, "No desc."));
                    if (parsedData != null) {
                        // The null check keeps the activity's own value whenever this parser
                        // returns nothing for the key.
                        realTarget.hint = parsedData;
                    }
                } catch (Exception e) {
                    // A thrown exception only skips this field for this parser; the next try block
                    // and the next parser still run.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "text", 0, "", "com.renvivo.app.ui.common.activity.CommonEditTextActivity", "text", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.text = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.lang.String parsedData = parser.parse("java.lang.String", target, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.common.activity.CommonEditTextActivity", "title", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.title = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
