/*
 * Sets the contentId string on a VideoPlayDetailActivity by asking each parser registered with
 * TheRouter in turn. The last parser to return non-null decides the final value. The call does
 * nothing for any other target type.
 */
package com.renvivo.app.ui.discover.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;
import java.util.List;

public class VideoPlayDetailActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static final String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";

  public static void autowiredInject(Object target) {
    if (target instanceof VideoPlayDetailActivity) {
      VideoPlayDetailActivity targetObject = (VideoPlayDetailActivity) target;
      List<AutowiredParser> parserList = TheRouter.getParserList();
      for (AutowiredParser parser : parserList) {
        try {
          // If the cast to String throws, the catch below absorbs it and the next parser is tried.
          String contentId = (String) parser.parse("java.lang.String", targetObject, new AutowiredItem("java.lang.String", "contentId", 0, "", "com.renvivo.app.ui.discover.activity.VideoPlayDetailActivity", "contentId", false, "No desc."));
          // A null result never clears a contentId that is already set.
          if (contentId != null) {
            targetObject.contentId = contentId;
          }
        } catch (Exception e) {
          if(TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
