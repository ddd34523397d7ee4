// Stand-in for the Qiniu short-video SDK's trimmer (native, not served): the trimmed file holds the source's bytes.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE { ACCURATE, FAST }

    private final String src;
    private final String dst;
    private final boolean[] canceled = {false};

    public PLShortVideoTrimmer(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        canceled[0] = false;
        new Thread(() -> FileCopy.copy(src, dst, listener, canceled), "trim").start();
    }

    public void cancelTrim() {
        canceled[0] = true;
    }

    public void destroy() {
        canceled[0] = true;
    }
}
