// Stand-in for Qiniu PLDroidPlayer (native, not served): the player's info.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
