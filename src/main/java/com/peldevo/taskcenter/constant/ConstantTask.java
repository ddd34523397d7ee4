package com.peldevo.taskcenter.constant;

/** Broadcast actions of the task centre, prefixed with the host's package name by SceneUtil. */
public class ConstantTask {
    public static String updateInstallPkg = "";
    public static String updateCoinView = "";
}
