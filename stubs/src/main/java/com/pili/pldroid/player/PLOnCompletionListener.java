// Stand-in for Qiniu PLDroidPlayer (native, not served): playback reached the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
