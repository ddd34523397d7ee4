// Stand-in for the Qiniu short-video SDK's transcoder (native, not served): the transcoded file holds the source's bytes.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    private final String src;
    private final String dst;
    private final boolean[] canceled = {false};
    private int maxFrameRate;

    public PLShortVideoTranscoder(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        canceled[0] = false;
        new Thread(() -> FileCopy.copy(src, dst, listener, canceled), "transcode").start();
        return true;
    }

    public void cancelTranscode() {
        canceled[0] = true;
    }
}
