/*
 * Fills seven fields of a BabyOnlineWatchAllParentActivity from routed values: a WatchInfo object,
 * four strings (classId, searchContent, title, titleSuffix) and two longs, endTime and startTime.
 * Each parser from TheRouter is asked for every field in that order. A separate try block guards
 * each field, so one failure does not skip the others. A non-null answer overwrites the field, so
 * the last parser that answers for a field decides its value, and a field that no parser answers
 * for keeps what it had.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineWatchAllParentActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * A target of any other class, or null, fails the instanceof test and is left untouched.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity) target;
			// Parsers form the outer loop and fields the inner one, so each parser sees all seven
			// fields before the next parser starts.
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					// The item for data carries the WatchInfo class name as its type text, and the
					// parser receives it together with the target.
					com.renvivo.app.data.model.bean.lives.WatchInfo result = parser.parse("com.renvivo.app.data.model.bean.lives.WatchInfo", t, new AutowiredItem("com.renvivo.app.data.model.bean.lives.WatchInfo", "data", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "data", false, "No desc."));
					if (result != null) {
						t.data = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "classId", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "classId", false, "No desc."));
					if (result != null) {
						t.classId = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "searchContent", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "searchContent", false, "No desc."));
					if (result != null) {
						t.searchContent = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "title", false, "No desc."));
					if (result != null) {
						t.title = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// titleSuffix is read by this screen but not by
					// BabyOnlineWatchParentDetailsActivity, whose injector has no such field.
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "titleSuffix", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "titleSuffix", false, "No desc."));
					if (result != null) {
						t.titleSuffix = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// The two long fields pass "long" as type text and receive a Long. endTime is
					// tried before startTime.
					java.lang.Long result = parser.parse("long", t, new AutowiredItem("long", "endTime", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "endTime", false, "No desc."));
					if (result != null) {
						t.endTime = result;
					}
				} catch(Exception e) {
					// Only Exception is caught. Anything else thrown by a parser leaves this
					// method.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.Long result = parser.parse("long", t, new AutowiredItem("long", "startTime", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity", "startTime", false, "No desc."));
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
