package com.peldevo.taskcenter.util;

/**
 * The app-install task in progress: the package to install and its step (-1 failed, 0 none,
 * 1 waiting for the install, 2 installed and to be opened).
 */
public class Config {
    public static String installPkg = "";
    public static int state = 0;

    public static void reset() {
        installPkg = "";
        state = 0;
    }
}
