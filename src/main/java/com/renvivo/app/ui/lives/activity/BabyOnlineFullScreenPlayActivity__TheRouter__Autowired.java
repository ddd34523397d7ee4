/*
 * Fills five fields of a BabyOnlineFullScreenPlayActivity from routed values: a camera config
 * object, two integer positions, a list of cameras and a map of cameras keyed by string. The outer
 * loop walks every parser TheRouter holds, and for each parser the five fields are tried in a
 * fixed order, each in its own try block. A non-null result overwrites the field. So if parsers A
 * then B both answer for index, B's value is the one that stays.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.Iterator;

public class BabyOnlineFullScreenPlayActivity__TheRouter__Autowired {
	public static final String TAG = "Created by routeruser, and APT Version is 1.3.0-rc1.";
	public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
	/**
	 * Any target that is not a BabyOnlineFullScreenPlayActivity, null included, is ignored.
	 */
	public static void autowiredInject(Object target) {
		if (target instanceof com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity) {
			final com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity t = (com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity) target;
			Iterator parserIterator = TheRouter.getParserList().iterator();
			while (parserIterator.hasNext()) {
				final AutowiredParser parser = (AutowiredParser) parserIterator.next();
				try {
					// The parser receives the target together with an item that describes the
					// field by its full type text and its name.
					com.renvivo.app.data.model.bean.lives.CameraConfigResponse result = parser.parse("com.renvivo.app.data.model.bean.lives.CameraConfigResponse", t, new AutowiredItem("com.renvivo.app.data.model.bean.lives.CameraConfigResponse", "config", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "config", false, "No desc."));
					if (result != null) {
						t.config = result;
					}
				} catch(Exception e) {
					// A failure on one field is swallowed so the remaining fields and parsers
					// still run. The stack trace is printed only when TheRouter reports debug
					// mode.
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// The type text is "int", while the result is read as an Integer. The null
					// check means an absent value never reaches the field.
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "classIndex", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "classIndex", false, "No desc."));
					if (result != null) {
						t.classIndex = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					java.lang.Integer result = parser.parse("int", t, new AutowiredItem("int", "index", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "index", false, "No desc."));
					if (result != null) {
						t.index = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// The generic type argument is part of the type text, so a parser matching on
					// that text sees the element type too.
					java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera> result = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", t, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", "cameras", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "cameras", false, "No desc."));
					if (result != null) {
						t.cameras = result;
					}
				} catch(Exception e) {
					if (TheRouter.isDebug()) {
						e.printStackTrace();
					}
				}
				try {
					// The map's type text has no space after the comma, so a parser comparing
					// strings must match this exact form.
					java.util.Map<java.lang.String, com.renvivo.app.data.model.bean.lives.MonitorCamera> result = parser.parse("java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera>", t, new AutowiredItem("java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera>", "privateCamera", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "privateCamera", false, "No desc."));
					if (result != null) {
						t.privateCamera = result;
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
