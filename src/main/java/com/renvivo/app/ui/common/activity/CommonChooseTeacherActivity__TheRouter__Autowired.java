/*
 * Copies routed values into a CommonChooseTeacherActivity. autowiredInject asks every
 * AutowiredParser registered with TheRouter for three fields in turn: the boolean multiple and the
 * Teacher lists choose and shield. A parser that returns null leaves the field alone, so when
 * several parsers return values, the last one in the list wins. Each field is parsed in its own
 * try block, so one failure skips only that field for that parser.
 */
package com.renvivo.app.ui.common.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CommonChooseTeacherActivity__TheRouter__Autowired {
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

    public final static String THEROUTER_APT_VERSION = "1.3.0-rc1";

    /**
     * Any other target type is ignored silently, so passing the wrong activity injects nothing and
     * throws nothing.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof CommonChooseTeacherActivity) {
            final CommonChooseTeacherActivity realTarget = (CommonChooseTeacherActivity) target;
            final List<AutowiredParser> parserList = TheRouter.getParserList();
            for (AutowiredParser parser : parserList) {
                try {
                    // The item carries the type string, the key multiple and the owning class
                    // name; a non-null result from the parser replaces the field's current value.
                    java.lang.Boolean parsedData = parser.parse("boolean", target, new AutowiredItem("boolean", "multiple", 0, "", "com.renvivo.app.ui.common.activity.CommonChooseTeacherActivity", "multiple", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.multiple = parsedData;
                    }
                } catch (Exception e) {
                    // Exceptions are swallowed here, and the stack trace is printed only when
                    // TheRouter runs in debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher> parsedData = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>", target, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>", "choose", 0, "", "com.renvivo.app.ui.common.activity.CommonChooseTeacherActivity", "choose", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.choose = parsedData;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher> parsedData = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>", target, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>", "shield", 0, "", "com.renvivo.app.ui.common.activity.CommonChooseTeacherActivity", "shield", false, "No desc."));
                    if (parsedData != null) {
                        realTarget.shield = parsedData;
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
