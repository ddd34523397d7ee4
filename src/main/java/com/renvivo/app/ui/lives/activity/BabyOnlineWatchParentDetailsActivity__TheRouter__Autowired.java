/*
 * Injects a WatchInfo object, three strings (classId, searchContent, title) and two longs
 * (endTime, startTime) into a BabyOnlineWatchParentDetailsActivity. The parser list is walked
 * once, and each parser is asked for all six fields in turn. Every non-null result is written to
 * its field, so a later parser overrides an earlier one. Each field has its own try block, so a
 * failing parse is skipped and the others still run.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineWatchParentDetailsActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * Only a BabyOnlineWatchParentDetailsActivity target is filled. Anything else, null included,
	 * is ignored.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity) target;
			// The parser list is fetched from TheRouter on each call. An empty list leaves all six
			// fields unchanged.
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					com.renvivo.app.data.model.bean.lives.WatchInfo result = parser.parse("com.renvivo.app.data.model.bean.lives.WatchInfo", t, new AutowiredItem("com.renvivo.app.data.model.bean.lives.WatchInfo", "data", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "data", false, "No desc."));
					if (result != null) {
						t.data = result;
					}
				} catch(Exception e) {
					// Exceptions are swallowed so that one bad parse does not abort the whole
					// injection. The stack trace is printed only when TheRouter reports debug
					// mode.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "classId", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "classId", false, "No desc."));
					if (result != null) {
						t.classId = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "searchContent", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "searchContent", false, "No desc."));
					if (result != null) {
						t.searchContent = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "title", false, "No desc."));
					if (result != null) {
						t.title = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// endTime and startTime use the type text "long", and the Long result is
					// assigned only when it is non-null.
					java.lang.Long result = parser.parse("long", t, new AutowiredItem("long", "endTime", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "endTime", false, "No desc."));
					if (result != null) {
						t.endTime = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// If one parser returns a startTime and a later one returns null, the earlier
					// value stays because the null is skipped.
					java.lang.Long result = parser.parse("long", t, new AutowiredItem("long", "startTime", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity", "startTime", false, "No desc."));
					if (result != null) {
						t.startTime = result;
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
