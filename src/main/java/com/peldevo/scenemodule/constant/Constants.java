package com.peldevo.scenemodule.constant;

/** Server addresses the host app sets through SceneUtil. */
public class Constants {
    /** The gold balance query; ends with '?' so that parameters can be appended. */
    public static String getGoldUrl = "";
    public static String synRewardUrl = "";
}
