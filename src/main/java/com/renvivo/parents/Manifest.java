/*
 * Holds the app's custom permission and broadcast names as string constants, so code can refer to
 * them without retyping them. Each value is a full name; MY_BROADCAST lacks the ".permission"
 * segment the others share.
 */
package com.renvivo.parents;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.renvivo.parents.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.renvivo.parents.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_WRITE_PROVIDER = "com.renvivo.parents.permission.PUSH_WRITE_PROVIDER";
        public static final String PUSH_PROVIDER = "com.renvivo.parents.permission.PUSH_PROVIDER";
        public static final String KW_SDK_BROADCAST = "com.renvivo.parents.permission.KW_SDK_BROADCAST";
        public static final String JPUSH_MESSAGE = "com.renvivo.parents.permission.JPUSH_MESSAGE";
        public static final String MY_BROADCAST = "com.renvivo.parents.MY_BROADCAST";
    }
}
