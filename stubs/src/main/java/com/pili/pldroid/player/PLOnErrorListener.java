// Stand-in for Qiniu PLDroidPlayer (native, not served): a playback error.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
