// Stand-in for the NetEase IM UIKit: limits for media sent in chats.
package com.netease.yunxin.kit.chatkit.ui;

public class ChatMediaRules {
    /** JPEG quality (0-100) of a scaled picture. */
    public int imageCompressRate = 80;
}
