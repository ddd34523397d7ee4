/*
 * Copies a routed value into the reportTask field of a BabyOnlineActivity. Every parser registered
 * with TheRouter is asked in turn for a String under that field's name. Each non-null answer is
 * written to the field, so the last parser that answers wins.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * A null target or a target of any other class fails the instanceof test and is left
	 * untouched.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineActivity) target;
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "reportTask", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineActivity", "reportTask", false, "No desc."));
					// A null answer is skipped, so reportTask keeps its current value when no
					// parser supplies one.
					if (result != null) {
						t.reportTask = result;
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
