/*
 * Supplies a BabyOnlinePlaybackHistoryActivity with two integers, platform and ysChannel, and
 * three strings, cameraName, liveId and ysSerialNo, all taken from routed values. For each parser
 * in TheRouter's list, the five fields are tried one by one in their own try blocks. A field
 * changes only when a parser returns non-null, and a later parser's answer replaces an earlier
 * one.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlinePlaybackHistoryActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * Nothing happens unless target is a BabyOnlinePlaybackHistoryActivity.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity) target;
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					// The item describes the field by the type text "int" and its name. The
					// Integer result is assigned only when it is non-null.
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "platform", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity", "platform", false, "No desc."));
					if (result != null) {
						t.platform = result;
					}
				} catch(Exception e) {
					// Swallowing the exception keeps one bad value from stopping the rest. The
					// trace shows only when TheRouter.isDebug() is true.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "ysChannel", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity", "ysChannel", false, "No desc."));
					if (result != null) {
						t.ysChannel = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "cameraName", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity", "cameraName", false, "No desc."));
					if (result != null) {
						t.cameraName = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// With parsers A and B where only A returns a liveId, A's value stays because
					// B's null is skipped.
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "liveId", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity", "liveId", false, "No desc."));
					if (result != null) {
						t.liveId = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.String result = parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "ysSerialNo", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity", "ysSerialNo", false, "No desc."));
					if (result != null) {
						t.ysSerialNo = result;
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
