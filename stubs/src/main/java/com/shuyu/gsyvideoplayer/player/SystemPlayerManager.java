// Stand-in for GSYVideoPlayer (not served): names the system MediaPlayer decoder for PlayerFactory.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
