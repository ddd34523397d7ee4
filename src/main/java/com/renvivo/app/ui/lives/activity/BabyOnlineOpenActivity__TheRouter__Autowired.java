/*
 * Injects a parent-open request object and two strings, className and parentNames, into a
 * BabyOnlineOpenActivity. Every registered parser is asked for each field in turn. Any non-null
 * answer replaces the field's value, so later parsers override earlier ones.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineOpenActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * Targets of any other type, and null, fall through the instanceof check with no effect.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity) target;
			// If the parser list is empty, the loop body never runs and all three fields keep
			// their current values.
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest result = parser.parse("com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest", t, new AutowiredItem("com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest", "request", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity", "request", false, "No desc."));
					if (result != null) {
						t.request = result;
					}
				} catch(Exception e) {
					// Errors from one parser on one field are caught here, so the next field is
					// still tried. They are printed only when TheRouter is in debug mode.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// Both String fields pass the same type text and differ only by the field name
					// given in the item.
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "className", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity", "className", false, "No desc."));
					if (result != null) {
						t.className = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "parentNames", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity", "parentNames", false, "No desc."));
					if (result != null) {
						t.parentNames = result;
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
