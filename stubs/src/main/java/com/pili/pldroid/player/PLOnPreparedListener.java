// Stand-in for Qiniu PLDroidPlayer (native, not served): the player is ready.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
