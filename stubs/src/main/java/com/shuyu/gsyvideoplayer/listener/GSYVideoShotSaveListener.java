// Stand-in for GSYVideoPlayer (not served): told whether a frame was saved to a file.
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
