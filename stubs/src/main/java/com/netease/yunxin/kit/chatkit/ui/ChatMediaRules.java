// Stand-in for the NetEase IM UIKit: limits for media sent in chats.
package com.netease.yunxin.kit.chatkit.ui;

public class ChatMediaRules {
    public int imageCompressRate = 80;
    public long maxImageSize;
    public long maxVideoSize;
    public long maxFileSize;
}
