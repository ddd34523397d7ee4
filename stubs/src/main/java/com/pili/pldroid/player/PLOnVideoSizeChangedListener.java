// Stand-in for Qiniu PLDroidPlayer (native, not served): the video's size.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
