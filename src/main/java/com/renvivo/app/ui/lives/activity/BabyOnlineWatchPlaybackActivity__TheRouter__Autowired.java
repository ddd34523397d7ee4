/*
 * Fills seven fields of a BabyOnlineWatchPlaybackActivity from routed values: integers channel and
 * platform, strings liveId, serialNo, startTime and title, and a long duration. Each parser from
 * TheRouter's list is asked for every field in that order, with one try block per field. Only
 * non-null results are stored. A field keeps its prior value when no parser answers and takes the
 * last answer when several do.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineWatchPlaybackActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * When target is not a BabyOnlineWatchPlaybackActivity, the method does nothing.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity) target;
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					// channel and platform pass "int" as type text and get an Integer back.
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "channel", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "channel", false, "No desc."));
					if (result != null) {
						t.channel = result;
					}
				} catch(Exception e) {
					// A failure for one field is dropped so that the next field and parser still
					// run. The trace is printed only in debug mode.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "platform", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "platform", false, "No desc."));
					if (result != null) {
						t.platform = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "liveId", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "liveId", false, "No desc."));
					if (result != null) {
						t.liveId = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "serialNo", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "serialNo", false, "No desc."));
					if (result != null) {
						t.serialNo = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// Here startTime is requested as "java.lang.String", unlike
					// BabyOnlineWatchAllParentActivity and BabyOnlineWatchParentDetailsActivity,
					// which ask for it as "long". A parser must therefore supply text for this key
					// on this screen.
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "startTime", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "startTime", false, "No desc."));
					if (result != null) {
						t.startTime = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "title", false, "No desc."));
					if (result != null) {
						t.title = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// duration is the only field here requested as "long". It is tried last, after
					// every string field.
					java.lang.Long result = parser.parse("long", t, new AutowiredItem("long", "duration", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity", "duration", false, "No desc."));
					if (result != null) {
						t.duration = result;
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
