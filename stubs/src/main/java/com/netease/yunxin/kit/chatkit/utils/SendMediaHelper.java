// Stand-in for the NetEase IM UIKit: callbacks of media made ready to send.
package com.netease.yunxin.kit.chatkit.utils;

import java.io.File;

public class SendMediaHelper {
    public interface Callback {
        void onFinish(File file);
    }
}
