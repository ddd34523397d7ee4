// Stand-in for the NetEase IM UIKit: keys of the app's custom team data.
package com.netease.yunxin.kit.chatkit.ui.custom;

public class ChatCustomConstants {
    public static final String KEY_EXTENSION_BANNED_TYPE = "bannedType";
}
