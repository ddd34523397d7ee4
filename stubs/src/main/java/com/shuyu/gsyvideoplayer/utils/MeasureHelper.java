// Stand-in for GSYVideoPlayer (not served): the video size a render view measures itself by.
package com.shuyu.gsyvideoplayer.utils;

public class MeasureHelper {
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }
}
