// Stand-in for GSYVideoPlayer (not served): names the IJK decoder (native, not on the JVM) for PlayerFactory.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
